package com.app.model.protocol;

import java.io.Serializable;

/** The common head of every server answer: an error code (0 = none) and its reason. */
public class BaseProtocol implements Serializable {
    public static final int ERROR_NONE = 0;

    private int error = ERROR_NONE;
    private String error_reason;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getError_reason() {
        return error_reason;
    }

    public void setError_reason(String error_reason) {
        this.error_reason = error_reason;
    }

    public boolean isErrorNone() {
        return error == ERROR_NONE;
    }

    /** An error the server explains in error_reason (as opposed to one the app handles itself). */
    public static final int ERROR_GENERAL = -1;

    public boolean isSuccess() {
        return isErrorNone();
    }

    public boolean isGeneralError() {
        return error == ERROR_GENERAL;
    }
}
