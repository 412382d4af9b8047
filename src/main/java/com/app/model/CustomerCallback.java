package com.app.model;

/** Reports the outcome of a load or other call by a code (0 = done, -1 = failed). */
public interface CustomerCallback {
    void customerCallback(int code);
}
