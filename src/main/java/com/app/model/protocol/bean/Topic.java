/*
 * Holds one sendable topic as an id and its text, Serializable through standard Java
 * serialization.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/** A chat topic the user can send. */
public class Topic implements Serializable {
    /**
     * An unset id reads as 0.
     */
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
