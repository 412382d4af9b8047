package com.app.model.protocol.bean;

import java.io.Serializable;

/** A level badge: the level and its name. */
public class LevelInfo implements Serializable {
    private int level;
    private String name;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
