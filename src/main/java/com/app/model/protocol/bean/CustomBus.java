package com.app.model.protocol.bean;

import java.io.Serializable;

/** An event on the app's EventBus: what it is, and the text and object it carries. */
public class CustomBus implements Serializable {
    public final int what;
    private String content;
    private Object data;

    public CustomBus(int what) { this.what = what; }

    public CustomBus(int what, String content, Object data) {
        this.what = what;
        this.content = content;
        this.data = data;
    }

    public int getWhat() { return what; }

    public String getContent() {
        return content;
    }

    public Object getData() {
        return data;
    }
}
