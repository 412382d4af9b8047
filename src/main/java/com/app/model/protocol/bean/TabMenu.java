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
}
