package com.app.model.protocol.bean;

/** A menu entry sent by the server: title, subtitle and where it leads. */
public class TabMenu {
    private String title;
    private String sub_head;
    private String url;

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
}
