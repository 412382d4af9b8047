package com.app.model.protocol.bean;

import java.io.Serializable;

/** One TV-news item: its text, background animation and how many seconds it stays locked on screen. */
public class Televisions implements Serializable {
    private String id;
    private String title;
    private String bg_url;
    private int seconds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
