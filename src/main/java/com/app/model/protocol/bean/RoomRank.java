package com.app.model.protocol.bean;

/** The room's ranking line shown at the top. */
public class RoomRank {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
