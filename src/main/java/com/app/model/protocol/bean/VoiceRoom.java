/*
 * A plain data holder, filled and read through one getter and setter per field, with no checks on
 * any value. Its action string decides which of the other fields matter. Each is... check compares
 * action with one fixed string through Objects.equals, so at most one check is true, and none is
 * true when action is null or holds an unlisted value. toSeatUser copies the seat-related fields
 * into a new SeatUser.
 */
package com.app.model.protocol.bean;

import java.util.Objects;

/** A voice-room message from the server: a seat change, mic status, invite, tip ... (its action), or a room's mode and background. */
public class VoiceRoom {
    private int id;
    /**
     * The only field the is... checks read. The match is exact and case-sensitive, so "Upper_mic"
     * or a trailing space fails every check.
     */
    private String action;
    private int user_id;
    private int inviter_id;
    private int number;
    private int mic_status;
    private int num;
    private int status;
    private String content;
    private String nickname;
    private String avatar_url;
    private String mic_frame_url;
    private String score_text;
    private String emoticon_url;
    private String bg_url;
    private String mode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getInviter_id() {
        return inviter_id;
    }

    public void setInviter_id(int inviter_id) {
        this.inviter_id = inviter_id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getMic_status() {
        return mic_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getMic_frame_url() {
        return mic_frame_url;
    }

    public void setMic_frame_url(String mic_frame_url) {
        this.mic_frame_url = mic_frame_url;
    }

    public String getScore_text() {
        return score_text;
    }

    public void setScore_text(String score_text) {
        this.score_text = score_text;
    }

    public String getEmoticon_url() {
        return emoticon_url;
    }

    public void setEmoticon_url(String emoticon_url) {
        this.emoticon_url = emoticon_url;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /** The seat this message is about. */
    public SeatUser toSeatUser() {
        // Builds a fresh SeatUser on each call from eight fields: number, user_id, nickname,
        // avatar_url, mic_status, mic_frame_url, score_text and emoticon_url. id, inviter_id, num,
        // status, content, bg_url and mode are not carried over.
        SeatUser seatUser = new SeatUser();
        seatUser.setNumber(number);
        seatUser.setUser_id(user_id);
        seatUser.setNickname(nickname);
        seatUser.setAvatar_url(avatar_url);
        seatUser.setMic_status(mic_status);
        seatUser.setMic_frame_url(mic_frame_url);
        seatUser.setScore_text(score_text);
        seatUser.setEmoticon_url(emoticon_url);
        return seatUser;
    }

    public boolean isUpperMic() {
        // The constant stands second in Objects.equals, so a null action returns false here rather
        // than throwing.
        return Objects.equals(action, "upper_mic");
    }

    public boolean isLowerMic() {
        return Objects.equals(action, "lower_mic");
    }

    public boolean isChangeMicStatus() {
        return Objects.equals(action, "change_mic_status");
    }

    public boolean isAuthRemind() {
        return Objects.equals(action, "auth_remind");
    }

    public boolean isInvite() {
        return Objects.equals(action, "invite");
    }

    public boolean isTips() {
        return Objects.equals(action, "tips");
    }

    public boolean isAuthResult() {
        return Objects.equals(action, "auth_result");
    }

    public boolean isMicFrameUpdate() {
        // Matches the action string "mic_frame". The method's name does not spell the string out,
        // so keep both in step when either changes.
        return Objects.equals(action, "mic_frame");
    }

    public boolean isMicScore() {
        return Objects.equals(action, "mic_score");
    }

    public boolean isMicEmoticon() {
        return Objects.equals(action, "mic_emoticon");
    }
}
