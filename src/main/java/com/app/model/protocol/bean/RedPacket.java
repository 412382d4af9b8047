package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** A red packet: one the user sends, or one received from a family, group, live, chat or voice room. */
public class RedPacket extends BaseProtocol {
    public static final String ACTION_SEND = "send_redpacket";

    private String action;
    private String from;

    public void setAction(String action) {
        this.action = action;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isSendRedPacket() {
        return ACTION_SEND.equals(action);
    }

    public boolean isFromFamily() {
        return "family".equals(from);
    }

    public boolean isFromGroup() {
        return "group".equals(from);
    }

    public boolean isFromLive() {
        return "live".equals(from);
    }

    public boolean isFromChat() {
        return "chat".equals(from);
    }

    public boolean isFromLantaRen() {
        return "voice_room".equals(from);
    }

    /** The room (or chat) a packet is sent in. */
    private String room_id;

    public RedPacket() {
    }

    public RedPacket(String action, String from, String room_id) {
        this.action = action;
        this.from = from;
        this.room_id = room_id;
    }

    public String getRoom_id() {
        return room_id;
    }
}
