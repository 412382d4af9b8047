package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

/** A tab or menu entry sent by the server: its title, subtitle and the address it leads to or loads from. */
public class TabMenu {
    private String title;
    private String sub_head;
    private String url;
    private transient Fragment fragment;

    public TabMenu() {
    }

    public TabMenu(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_head() {
        return sub_head;
    }

    public void setSub_head(String sub_head) {
        this.sub_head = sub_head;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    private boolean is_select;

    /** Whether the tab starts selected (and may show the cached home list). */
    public boolean isIs_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }

    /** The page kind of a tab ("recommend", "near", "night_chat", "arthury"), a menu's kind and its icon. */
    private String style;
    private String type;
    private String icon_url;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isFastVideo() {
        return "fast_video".equals(type);
    }

    public boolean isFastAudio() {
        return "fast_audio".equals(type);
    }
}
