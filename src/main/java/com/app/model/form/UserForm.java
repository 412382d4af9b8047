package com.app.model.form;

/** Which user (or which post of a user) a screen is opened for, and from where. */
public class UserForm extends Form {
    public int userid;
    public String nickName;
    public String avatar_url;
    public String from;
    public String dynamicid;
    public boolean isNeedStartShowSofterInput;

    public UserForm() {
    }

    public UserForm(String dynamicid, boolean isNeedStartShowSofterInput) {
        this.dynamicid = dynamicid;
        this.isNeedStartShowSofterInput = isNeedStartShowSofterInput;
    }

    public UserForm(int userid, String nickName, String avatar_url) {
        this.userid = userid;
        this.nickName = nickName;
        this.avatar_url = avatar_url;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /** Opens the chat without telling the other user that it was read. */
    public boolean secretlySee;

    public void setSecretlySee(boolean secretlySee) {
        this.secretlySee = secretlySee;
    }
}
