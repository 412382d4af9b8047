/*
 * Holds one air drop's id, name, image address, background colour and reward text as plain
 * strings. Each field is read and written through its matching getter and setter, with no checks
 * and no defaults.
 */
package com.app.model.protocol.bean;

public class AirDrop {

    private String id;
    private String image_url;
    private String name;
    /**
     * Stored as given; nothing here parses or validates the colour text.
     */
    private String bgcolor;
    private String reward_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getReward_text() {
        return reward_text;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
    }
}
