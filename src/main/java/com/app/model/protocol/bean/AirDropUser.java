/*
 * Holds a winner's display data (avatar, nickname, age, sex flag, noble badge icon and image) with
 * plain getters and setters and no logic.
 */
package com.app.model.protocol.bean;

/** A winner of an air drop. */
public class AirDropUser {
    private String avatar_url;
    private String nickname;
    /**
     * Age is kept as text, so no arithmetic or range check applies here.
     */
    private String age;
    /**
     * Primitive flag, so it reads false when never set.
     */
    private boolean man;
    private String sub_noble_icon_url;
    private String image_url;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isMan() {
        return man;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public String getSub_noble_icon_url() {
        return sub_noble_icon_url;
    }

    public void setSub_noble_icon_url(String sub_noble_icon_url) {
        this.sub_noble_icon_url = sub_noble_icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
