package com.app.model.protocol.bean;

/** The user's own seat state in a voice room: 0 listener, 1 applying, 2 on a seat, -2 locked. */
public class SeatUserStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void updateStatus(int status) {
        this.status = status;
    }
}
