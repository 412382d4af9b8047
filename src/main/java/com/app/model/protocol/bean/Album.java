/*
 * Holds one album picture's id, file address, whether the viewer liked it and its like count, on
 * top of BaseProtocol's fields.
 */
package com.app.model.protocol.bean;

/** One picture of a user's album, with its like state. */
public class Album extends com.app.model.protocol.BaseProtocol {
    private String id;
    private String file_url;
    private boolean is_like;
    /**
     * The like count is text, so raising it after a like means parsing the string and writing a
     * new one back.
     */
    private String like_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
}
