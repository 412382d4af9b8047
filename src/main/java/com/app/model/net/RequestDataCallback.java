package com.app.model.net;

import app.common.image.BasePresenter2;

/** Receives the answer of one server request. */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }

    public RequestDataCallback() {
    }

    /** A request made by this presenter. */
    public RequestDataCallback(app.common.image.BasePresenter2 presenter) {
    }

    /** A request made by this presenter; the flags (show progress, show errors) are left to the caller's own checks. */
    public RequestDataCallback(boolean showProgress, boolean showError, BasePresenter2 presenter) {
    }
}
