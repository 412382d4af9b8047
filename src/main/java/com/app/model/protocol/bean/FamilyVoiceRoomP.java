/*
 * Holds a family voice room's state: which family and room it belongs to, the viewer's role, mic
 * and visitor settings, its look, notice, rank, common words, chat history, air drop activity and
 * system notice. It builds on VoiceRoomBaseP and adds the flag that tells whether the user is
 * inside the room. isManager reads the role number, and isNotManager negates it. isShowMicEmoticon
 * and isMicFree return the same fields as isShow_mic_emoticon and isMic_free.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** A family's voice room as the server reports it. */
public class FamilyVoiceRoomP extends VoiceRoomBaseP {
    /**
     * Defaults to false, so a room reported without this value reads as one the user is not in.
     */
    private boolean inside_lantaren;

    /** Whether the user is inside this voice room now. */
    public boolean isInsideLantaRen() {
        return inside_lantaren;
    }

    public void setInside_lantaren(boolean inside_lantaren) {
        this.inside_lantaren = inside_lantaren;
    }

    private int family_id;
    private int voice_room_id;
    /**
     * Raw role number. Only 1 and 2 count as managers; any other value, including the default 0,
     * does not.
     */
    private int role;
    private boolean show_mic_emoticon;
    private boolean mic_free;
    /**
     * Kept as a text pattern; nothing here checks it against allowed values.
     */
    private String upper_mic_pattern;
    private int visitor_pattern_status;
    private String bg_url;
    private String name;
    private String notice;
    private RoomRank rank_info;
    private java.util.List<FastWord> fast_words;
    /**
     * The getters return the stored lists themselves, so a caller's changes alter this object's
     * state. Both lists are null until they are set.
     */
    private java.util.List<RoomChat> chats;
    private AirDropActivities air_drop_activities;

    public int getFamily_id() {
        return family_id;
    }

    public void setFamily_id(int family_id) {
        this.family_id = family_id;
    }

    public int getVoice_room_id() {
        return voice_room_id;
    }

    public void setVoice_room_id(int voice_room_id) {
        this.voice_room_id = voice_room_id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isShow_mic_emoticon() {
        return show_mic_emoticon;
    }

    public void setShow_mic_emoticon(boolean show_mic_emoticon) {
        this.show_mic_emoticon = show_mic_emoticon;
    }

    public boolean isMic_free() {
        return mic_free;
    }

    public void setMic_free(boolean mic_free) {
        this.mic_free = mic_free;
    }

    public String getUpper_mic_pattern() {
        return upper_mic_pattern;
    }

    public void setUpper_mic_pattern(String upper_mic_pattern) {
        this.upper_mic_pattern = upper_mic_pattern;
    }

    public int getVisitor_pattern_status() {
        return visitor_pattern_status;
    }

    public void setVisitor_pattern_status(int visitor_pattern_status) {
        this.visitor_pattern_status = visitor_pattern_status;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public RoomRank getRank_info() {
        return rank_info;
    }

    public void setRank_info(RoomRank rank_info) {
        this.rank_info = rank_info;
    }

    public java.util.List<FastWord> getFast_words() {
        return fast_words;
    }

    public void setFast_words(java.util.List<FastWord> fast_words) {
        this.fast_words = fast_words;
    }

    public java.util.List<RoomChat> getChats() {
        return chats;
    }

    public void setChats(java.util.List<RoomChat> chats) {
        this.chats = chats;
    }

    public AirDropActivities getAir_drop_activities() {
        return air_drop_activities;
    }

    public void setAir_drop_activities(AirDropActivities air_drop_activities) {
        this.air_drop_activities = air_drop_activities;
    }

    /** Patriarch (1) and elders (2) manage the room. */
    public boolean isManager() {
        // Example: role 2 gives true, while role 0 or 3 gives false.
        return role == 1 || role == 2;
    }

    public boolean isNotManager() {
        // Any role other than 1 or 2 counts here, so a room with an unset role reports not a
        // manager.
        return !isManager();
    }

    public boolean isShowMicEmoticon() {
        // Reads the same field as isShow_mic_emoticon, so either name returns one value.
        return show_mic_emoticon;
    }

    public boolean isMicFree() {
        // Reads the same field as isMic_free, so either name returns one value.
        return mic_free;
    }

    /** The room's system notice, posted in its chat again after each interval. */
    private SystemNotice system_notice;

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }
}
