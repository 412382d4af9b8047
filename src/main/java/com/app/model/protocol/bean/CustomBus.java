package com.app.model.protocol.bean;

import java.io.Serializable;

public class CustomBus implements Serializable {
    private final int what;

    public CustomBus(int what) { this.what = what; }

    public int getWhat() { return what; }
}
