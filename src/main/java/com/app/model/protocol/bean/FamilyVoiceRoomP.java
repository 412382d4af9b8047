package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** A family's voice room as the server reports it. */
public class FamilyVoiceRoomP extends BaseProtocol {
    private boolean inside_lantaren;

    /** Whether the user is inside this voice room now. */
    public boolean isInsideLantaRen() {
        return inside_lantaren;
    }

    public void setInside_lantaren(boolean inside_lantaren) {
        this.inside_lantaren = inside_lantaren;
    }
}
