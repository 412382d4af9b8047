package com.app.model.protocol.bean;

import java.io.Serializable;

public class Gift implements Serializable {
    private boolean full_lantaren;

    /** A gift to the whole voice room (every seat), shown only by the room's own rule. */
    public boolean isFullLantaRenGift() {
        return full_lantaren;
    }

    public void setFull_lantaren(boolean full_lantaren) {
        this.full_lantaren = full_lantaren;
    }

    private String name;
    private String image_url;
    private String svga_url;
    private int price;
    private int intimacy;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }
}
