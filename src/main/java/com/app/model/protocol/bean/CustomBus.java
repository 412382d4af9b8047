package com.app.model.protocol.bean;

/** An event on the app's EventBus: its type, a text and an object it carries. */
public class CustomBus {
    private int type;
    private String content;
    private Object data;

    public CustomBus(int type) {
        this.type = type;
    }

    public CustomBus(int type, String content, Object data) {
        this.type = type;
        this.content = content;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public Object getData() {
        return data;
    }
}
