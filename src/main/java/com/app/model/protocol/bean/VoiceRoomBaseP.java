/*
 * Carries a room's seat state inside the BaseProtocol subclass: the room id, two integer settings,
 * a list of SeatUser for the seats, and single SeatUser entries for host and guest_mics. Every
 * field is set and read through plain accessors, with no checks or copies.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class VoiceRoomBaseP extends BaseProtocol {

    private int id;
    private int default_mic_status;
    private int auth_num;
    /**
     * getMics and setMics pass the same list reference, so a caller that changes the returned list
     * changes this object's list.
     */
    private java.util.List<SeatUser> mics;
    private SeatUser host;
    /**
     * Typed as one SeatUser, not a list, so it holds at most one entry.
     */
    private SeatUser guest_mics;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDefault_mic_status() {
        return default_mic_status;
    }

    public void setDefault_mic_status(int default_mic_status) {
        this.default_mic_status = default_mic_status;
    }

    public int getAuth_num() {
        return auth_num;
    }

    public void setAuth_num(int auth_num) {
        this.auth_num = auth_num;
    }

    public java.util.List<SeatUser> getMics() {
        return mics;
    }

    public void setMics(java.util.List<SeatUser> mics) {
        this.mics = mics;
    }

    public SeatUser getHost() {
        return host;
    }

    public void setHost(SeatUser host) {
        this.host = host;
    }

    public SeatUser getGuest_mics() {
        return guest_mics;
    }

    public void setGuest_mics(SeatUser guest_mics) {
        this.guest_mics = guest_mics;
    }
}
