/*
 * Holds an emoticon picture's image address, file address and the keyword it matched. All are
 * serializable strings with plain accessors.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/** An emoticon picture found for a keyword. */
public class EmoticonImage implements Serializable {
    /**
     * Both image_url and file_url are kept; nothing here says which one a caller should show.
     */
    private String image_url;
    private String file_url;
    private String emoticon_keyword;

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getEmoticon_keyword() {
        return emoticon_keyword;
    }

    public void setEmoticon_keyword(String emoticon_keyword) {
        this.emoticon_keyword = emoticon_keyword;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
