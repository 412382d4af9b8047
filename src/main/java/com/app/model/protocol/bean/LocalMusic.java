/*
 * Holds a song's display name, file path and length.
 */
package com.app.model.protocol.bean;

/** A song file on the device (duration in milliseconds). */
public class LocalMusic {
    private String name;
    private String path;
    /**
     * A long, so lengths past the int range still fit; for example, 215000 means 3 minutes 35
     * seconds.
     */
    private long duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
