package com.app.model.protocol.bean;

/** What the red-packet screen opens with: the action, the scene and the room the packet goes to. */
public class RedPacket {
    private String action;
    private String scene;
    private String room_id;

    public RedPacket(String action, String scene, String room_id) {
        this.action = action;
        this.scene = scene;
        this.room_id = room_id;
    }

    public String getAction() {
        return action;
    }

    public String getScene() {
        return scene;
    }

    public String getRoom_id() {
        return room_id;
    }
}
