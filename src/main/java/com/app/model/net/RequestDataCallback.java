package com.app.model.net;

/** Receives the answer of one server request. */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }

    public RequestDataCallback() {
    }

    /** A request made by this presenter. */
    public RequestDataCallback(app.common.image.BasePresenter2 presenter) {
    }
}
