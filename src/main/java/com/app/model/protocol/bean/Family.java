package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Family extends BaseProtocol {
    private int id;
    private String redPacketId;
    private int status;
    private FamilyVoiceRoomP voice_room;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public FamilyVoiceRoomP getVoice_room() {
        return voice_room;
    }

    public void setVoice_room(FamilyVoiceRoomP voice_room) {
        this.voice_room = voice_room;
    }

    private int role;
    private String avatar_url;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
