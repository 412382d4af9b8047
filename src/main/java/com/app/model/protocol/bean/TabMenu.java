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
}
