package com.app.model.protocol.bean;

import androidx.fragment.app.Fragment;

/** One tab of a list screen: its title and the address its list is loaded from. */
public class TabMenu {
    private String title;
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

    public String getUrl() {
        return url;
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
