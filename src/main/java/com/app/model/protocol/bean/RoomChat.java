/*
 * Holds one chat line with an id, a sender User, a type and content. generateSystemMessage turns
 * an instance into a system line by setting both type and content at once.
 */
package com.app.model.protocol.bean;

/** One message of a voice room's chat. */
public class RoomChat {
    private int id;
    private User sender;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    /**
     * Plain string; TYPE_SYSTEM is the only value this class names.
     */
    private String type;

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
        // Leaves id and sender as they were, so a system line built on a fresh object has id 0 and
        // a null sender.
        this.type = TYPE_SYSTEM;
        this.content = content;
    }
}
