package com.app.model.protocol.bean;

/** An emoticon: the tag written in text (e.g. "[smile]") and its image file. */
public class Emoticon {
    private String tag;
    private String file;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
