package com.app.model.protocol.bean;

import java.io.Serializable;

public class CustomBus implements Serializable {
    public final int what;

    public CustomBus(int what) { this.what = what; }

    public int getWhat() { return what; }

    /** The action the message carries (e.g. a match type). */
    private String action;

    public CustomBus(int what, String action) {
        this.what = what;
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
