package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** The server's answer to preparing a new voice room. */
public class VoiceRoomPrepare extends BaseProtocol {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
