package com.app.model.protocol.bean;

import java.io.Serializable;

public class TagInfo implements Serializable {
    private boolean svga;
    private String tag_url;

    public boolean isSvga() { return svga; }

    public void setSvga(boolean svga) { this.svga = svga; }

    public String getTag_url() { return tag_url; }

    public void setTag_url(String tag_url) { this.tag_url = tag_url; }
}
