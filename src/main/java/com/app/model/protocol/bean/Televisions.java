/*
 * Holds one card of a broadcast wall with two avatars, title lines, images, a display-time text
 * and a lock duration. It is a plain data holder whose fields are only read and written through
 * accessors.
 */
package com.app.model.protocol.bean;

/** One card of the TV wall: who sent what to whom, and how long it stays locked on top. */
public class Televisions {
    private int id;
    /**
     * Flag choosing the plain card form; this class attaches no other behaviour to it.
     */
    private boolean normal;
    private String avatar_url;
    private String other_avatar_url;
    /**
     * The shown time comes as ready text, so no date parsing happens here.
     */
    private String show_at_text;
    private String sub_title;
    private String title;
    private String image_url;
    private String bg_url;
    /**
     * Lock duration in seconds; 0 by default, so a card without a value reports no lock time.
     */
    private int seconds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getOther_avatar_url() {
        return other_avatar_url;
    }

    public void setOther_avatar_url(String other_avatar_url) {
        this.other_avatar_url = other_avatar_url;
    }

    public String getShow_at_text() {
        return show_at_text;
    }

    public void setShow_at_text(String show_at_text) {
        this.show_at_text = show_at_text;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
