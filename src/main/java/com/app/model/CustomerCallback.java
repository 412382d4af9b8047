package com.app.model;

/** Receives the result code of a piece of work (0 = done). */
public interface CustomerCallback {
    void customerCallback(int type);
}
