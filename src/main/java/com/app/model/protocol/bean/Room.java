/*
 * Describes one room entry of a list: identity and host display fields, ready-made text for
 * diamonds and duration, a user count, two levels and an attached SystemNotice. A row whose
 * is_title flag is set is a group header rather than a room, and callers can test it through
 * either isIs_title or isTitle. Every other member is a plain getter or setter pair with no
 * checks.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class Room extends BaseProtocol {

    /**
     * Carries notice text and its repeat interval in seconds; it stays null until set, so readers
     * must check for null before use.
     */
    private SystemNotice system_notice;

    public SystemNotice getSystem_notice() {
        return system_notice;
    }

    public void setSystem_notice(SystemNotice system_notice) {
        this.system_notice = system_notice;
    }

    private String id;
    private String avatar_url;
    private String nickname;
    private String title;
    /**
     * Read by both isIs_title and isTitle, which return this same field and so always agree.
     */
    private boolean is_title;
    /**
     * Diamond total and duration arrive as display text, so no number formatting or parsing
     * happens here.
     */
    private String diamond_amount_text;
    private int user_num;
    private String duration_text;
    /**
     * Both levels are ints and read as 0 when the server sends no value.
     */
    private int fortune_level_info;
    private int live_level_info;
    private String noble_icon_url;
    private String violations_description;
    private String nameplate_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_title() {
        return is_title;
    }

    public void setIs_title(boolean is_title) {
        this.is_title = is_title;
    }

    public String getDiamond_amount_text() {
        return diamond_amount_text;
    }

    public void setDiamond_amount_text(String diamond_amount_text) {
        this.diamond_amount_text = diamond_amount_text;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public String getDuration_text() {
        return duration_text;
    }

    public void setDuration_text(String duration_text) {
        this.duration_text = duration_text;
    }

    public int getFortune_level_info() {
        return fortune_level_info;
    }

    public void setFortune_level_info(int fortune_level_info) {
        this.fortune_level_info = fortune_level_info;
    }

    public int getLive_level_info() {
        return live_level_info;
    }

    public void setLive_level_info(int live_level_info) {
        this.live_level_info = live_level_info;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public String getViolations_description() {
        return violations_description;
    }

    public void setViolations_description(String violations_description) {
        this.violations_description = violations_description;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public void setNameplate_url(String nameplate_url) {
        this.nameplate_url = nameplate_url;
    }

    /** A row that only names the group of rooms below it. */
    public boolean isTitle() {
        return is_title;
    }
}
