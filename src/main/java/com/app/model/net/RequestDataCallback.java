package com.app.model.net;

/** Receives the answer of one server request. */
public class RequestDataCallback<T> {

    public void dataCallback(T obj) {
    }
}
