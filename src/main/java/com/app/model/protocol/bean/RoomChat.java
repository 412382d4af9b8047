package com.app.model.protocol.bean;

/** One message of a live room's chat. */
public class RoomChat {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static final String TYPE_SYSTEM = "system";

    /** Makes this a system message with the given text. */
    public void generateSystemMessage(String content) {
        this.type = TYPE_SYSTEM;
        this.content = content;
    }
}
