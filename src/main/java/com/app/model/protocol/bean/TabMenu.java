package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;
import java.io.Serializable;

/** A tab or menu entry the server hands out: its title, style (the page kind), address and icon. */
public class TabMenu implements Serializable {
    private String title;
    private String style;
    private String url;
    private String icon_url;
    private String type;
    private boolean is_select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    /** The page made for this tab (not sent by the server). */
    private transient Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isFastVideo() {
        return "fast_video".equals(type);
    }

    public boolean isFastAudio() {
        return "fast_audio".equals(type);
    }
}
