package com.app.model.net;

import app.common.image.ViewPresenter;

/** Receives the answer of one server request. */
public class RequestDataCallback<T> {

    /** Called by overrides through super: tells a bound presenter's view that the request ended. */
    public void dataCallback(T obj) {
        if (presenter != null && presenter.getView() != null) {
            presenter.getView().requestDataFinish();
        }
    }

    /** Bound to a presenter: the end of the request is told to its view (requestDataFinish). */
    private ViewPresenter presenter;

    public RequestDataCallback() {
    }

    public RequestDataCallback(ViewPresenter presenter) {
        this.presenter = presenter;
    }

    /** Not bound to a presenter; the flags (show progress, show errors) are left to the caller's own checks. */
    public RequestDataCallback(boolean showProgress, boolean showError) {
    }

    /** A request made by this presenter; the flags (show progress, show errors) are left to the caller's own checks. */
    public RequestDataCallback(boolean showProgress, boolean showError, ViewPresenter presenter) {
    }
}
