/*
 * Holds an air drop activity's id, name and numeric level. The level is a primitive int, so it
 * reads 0 until it is set.
 */
package com.app.model.protocol.bean;

public class AirDropActivities {

    private String id;
    private int level;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
