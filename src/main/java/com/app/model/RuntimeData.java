package com.app.model;

public class RuntimeData extends BaseRuntimeData {

    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return (RuntimeData) instance;
    }
}
