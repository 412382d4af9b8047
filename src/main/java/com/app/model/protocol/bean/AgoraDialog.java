package com.app.model.protocol.bean;

/** A call invitation waiting to be shown; its action tells whether it is still open. */
public class AgoraDialog {
    private String action;

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isClose() {
        return "close".equals(action);
    }

    public boolean isCancel() {
        return "cancel".equals(action);
    }

    public boolean isReject() {
        return "reject".equals(action);
    }
}
