package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class User extends BaseProtocol {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private int user_id;
    private int sex;

    /** The account id the server names in account answers (the cancellation sheet). */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public static final int SEX_WOMAN = 0;

    public boolean isWomen() {
        return sex == SEX_WOMAN;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
