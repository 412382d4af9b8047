package com.app.model;

public class RuntimeData extends BaseRuntimeData {

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return (RuntimeData) instance;
    }

    /** The signed-in user's id, or "" when nobody is signed in. */
    public String getUserId() {
        return getUser() == null ? "" : String.valueOf(getUser().getId());
    }
}
