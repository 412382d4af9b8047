package com.app.model.protocol.bean;

/** One entry of the gift count picker: a count and its label. */
public class SelectNumber {
    private int num;
    private String name;

    public SelectNumber(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
