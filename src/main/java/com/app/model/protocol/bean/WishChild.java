package com.app.model.protocol.bean;

/** A quantity option of a gift: the count and its title. */
public class WishChild {
    private int num;
    private String title;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
