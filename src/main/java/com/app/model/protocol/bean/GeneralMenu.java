package com.app.model.protocol.bean;

/** One row of the general settings: a title, the server key it saves under, its status (0 on, 1 off) and row type. */
public class GeneralMenu {
    private String title;
    private String key;
    private int status;
    private int type;

    public GeneralMenu() {
    }

    public GeneralMenu(String title, String key, int status, int type) {
        this.title = title;
        this.key = key;
        this.status = status;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }
}
