/*
 * Holds one family: its identity, texts, avatars, scores, member count, sign-in and voice room
 * state, and the viewer's role in it. The role field starts at ROLE_NONE, and the role checks read
 * it, with isManager combining the patriarch and elder tests. The embedded voice_room carries the
 * family's room as a FamilyVoiceRoomP. The banners list is transient, so serialization skips it.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

public class Family extends BaseProtocol {
    /**
     * The id is an int while redPacketId is a string, so the two are never compared directly.
     */
    private int id;
    private String redPacketId;
    /**
     * Raw int; no constants here name its values.
     */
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

    /**
     * Returns the stored room object itself; null unless a room was set.
     */
    public FamilyVoiceRoomP getVoice_room() {
        return voice_room;
    }

    public void setVoice_room(FamilyVoiceRoomP voice_room) {
        this.voice_room = voice_room;
    }

    /** The viewer's role in this family. */
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_ELDER = 1;
    public static final int ROLE_PATRIARCH = 2;
    /**
     * ROLE_NONE (3) is also the role field's initial value, so a family whose role is never set
     * reports no role, and isManager returns false.
     */
    public static final int ROLE_NONE = 3;

    private String name;
    private String descriptions;
    private String avatar_url;
    private String avatar_frame_url;
    private String blur_avatar_url;
    private String active_score_text;
    private int user_num;
    private int level_info;
    private boolean sign_in;
    private int voice_room_status;
    private TagInfo tag;
    /** "transfer" when the patriarch must hand the family on (before leaving it). */
    private String action;
    private int role = ROLE_NONE;
    /**
     * The day, week and total scores are separate ints; nothing here derives one from another.
     */
    private int day_score;
    private int week_score;
    private int total_score;
    /** Set only on the list entry that stands for a banner row. */
    private transient List<Banner> banners;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    /**
     * The frame and blurred avatars have no setters, so they can only be read.
     */
    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public String getBlur_avatar_url() {
        return blur_avatar_url;
    }

    public String getActive_score_text() {
        return active_score_text;
    }

    public void setActive_score_text(String active_score_text) {
        this.active_score_text = active_score_text;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getLevel_info() {
        return level_info;
    }

    public void setLevel_info(int level_info) {
        this.level_info = level_info;
    }

    public boolean isSign_in() {
        return sign_in;
    }

    public void setSign_in(boolean sign_in) {
        this.sign_in = sign_in;
    }

    public int getVoice_room_status() {
        return voice_room_status;
    }

    public void setVoice_room_status(int voice_room_status) {
        this.voice_room_status = voice_room_status;
    }

    public TagInfo getTag() {
        return tag;
    }

    public void setTag(TagInfo tag) {
        this.tag = tag;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    /**
     * True only for role 2; ROLE_MEMBER and ROLE_NONE make both this check and isElder false.
     */
    public boolean isPatriarch() {
        return role == ROLE_PATRIARCH;
    }

    public boolean isElder() {
        return role == ROLE_ELDER;
    }

    /** The patriarch and the elders manage the family. */
    public boolean isManager() {
        // Example: role 1 passes through isElder and gives true, while role 0 or 3 gives false.
        return isPatriarch() || isElder();
    }

    public int getDay_score() {
        return day_score;
    }

    public void setDay_score(int day_score) {
        this.day_score = day_score;
    }

    public int getWeek_score() {
        return week_score;
    }

    public void setWeek_score(int week_score) {
        this.week_score = week_score;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    /**
     * Returns the stored reference, not a copy; null unless setBanners was called.
     */
    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * Primitive flag, so it reads false until it is set.
     */
    private boolean can_create_voice_room;

    public boolean isCan_create_voice_room() {
        return can_create_voice_room;
    }

    public void setCan_create_voice_room(boolean can_create_voice_room) {
        this.can_create_voice_room = can_create_voice_room;
    }

    /**
     * The only avatar field with a setter; the frame and blurred avatars stay as received.
     */
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }
}
