/*
 * Wraps one tag image address and reports whether it points to an SVGA animation.
 */
package com.app.model.protocol.bean;

public class TagInfo implements java.io.Serializable {
    private String tag_url;

    public TagInfo() {
    }

    public TagInfo(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    /** An animated tag is an .svga file. */
    public boolean isSvga() {
        // A null url returns false; the suffix test is case-sensitive, so ".SVGA" does not match.
        return tag_url != null && tag_url.endsWith(".svga");
    }
}
