package com.app.model.protocol.bean;

import java.io.Serializable;

public class Gift implements Serializable {
    private boolean full_lantaren;

    /** A gift to the whole voice room (every seat), shown only by the room's own rule. */
    public boolean isFullLantaRenGift() {
        return full_lantaren;
    }

    public void setFull_lantaren(boolean full_lantaren) {
        this.full_lantaren = full_lantaren;
    }
}
