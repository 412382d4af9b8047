package com.app.model.protocol.bean;

import java.io.Serializable;

/** A tab of a list screen: the address its list loads from, and whether it starts selected. */
public class TabMenu implements Serializable {
    private String url;
    private boolean is_select;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public boolean isIs_select() { return is_select; }

    public void setIs_select(boolean is_select) { this.is_select = is_select; }

    private String name;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
