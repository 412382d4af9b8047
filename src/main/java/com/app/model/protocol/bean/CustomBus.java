package com.app.model.protocol.bean;

/** A message on the app's event bus: a code and the action it carries. */
public class CustomBus {
    public int what;
    private String action;

    public CustomBus(int what, String action) {
        this.what = what;
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
