package com.app.model.protocol.bean;

import java.io.Serializable;

/** A live room's system notice and how often (seconds) it is shown again. */
public class SystemNotice implements Serializable {
    private String content;
    private int interval_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }
}
