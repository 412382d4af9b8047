package com.app.model.protocol.bean;

/** A hot word: a ready-made chat message. */
public class FastWord {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
