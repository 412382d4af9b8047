package com.app.util;

/** The period a ranking covers; its value is what the server is asked for. */
public enum TimeEnum {
    DAY("day"), WEEK("week"), ALL("all");

    private final String value;

    TimeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
