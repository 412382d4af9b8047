/*
 * Holds a medal's two image addresses, an SVGA animation and a static icon, read and written
 * through plain accessors.
 */
package com.app.model.protocol.bean;

public class Medals {

    private String svga_url;
    private String icon_url;

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }
}
