package com.app.model.net;

/** Receives the answer of one server request. */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }

    public RequestDataCallback() {
    }

    /** The flags of the request (whether it shows progress, whether it may be cached); not used here. */
    public RequestDataCallback(boolean showProgress, boolean cacheable) {
    }
}
