/*
 * Holds just a user id string, with a getter and a setter.
 */
package com.app.model.protocol.bean;

public class Designation {
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
