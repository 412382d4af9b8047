/*
 * Holds one saved voice reply as plain fields with getters and setters; it implements
 * Serializable, so its fields go through standard Java serialization.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/** One quick voice reply: its note, the clip and its length in seconds. */
public class QuickReply implements Serializable {
    /**
     * Int fields default to zero, so an unset id or duration reads as 0.
     */
    private int id;
    private String remark;
    private int duration;
    private String file_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
