/*
 * Holds one seat's occupant with identity, display data, mic state, score and noble level, plus a
 * select flag for list picking. toString prints only the seat number, user id, nickname and mic
 * status for logging.
 */
package com.app.model.protocol.bean;

/** The user on one seat of a voice room: seat -1 is the host, -2 the guest, 1..8 the mics. */
public class SeatUser {
    /**
     * Host and guest use negative numbers, so code that indexes an array by seat number must map
     * them first.
     */
    private int number;
    private int user_id;
    private String nickname;
    private String avatar_url;
    /**
     * Defaults to false and has no link to any server field here; setSelect alone changes it.
     */
    private boolean select;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Mic state as a raw int; this class does not define which values mean open or closed.
     */
    private int mic_status;
    private String mic_frame_url;
    /**
     * score_text is the display form and score the raw number; nothing here keeps the two in step.
     */
    private String score_text;
    private String emoticon_url;
    private int sex;
    private int score;
    private int noble_level;
    /**
     * Typed as Object, so callers must check its runtime type before casting; User declares a
     * field of the same name as a String.
     */
    private Object avatar_frame_info;

    public int getMic_status() {
        return mic_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public Object getAvatar_frame_info() {
        return avatar_frame_info;
    }

    public void setAvatar_frame_info(Object avatar_frame_info) {
        this.avatar_frame_info = avatar_frame_info;
    }

    @Override
    public String toString() {
        // Leaves out avatar, frame, emoticon, score, sex and noble fields, so log lines show only
        // who sits where and the mic state.
        return "SeatUser{number=" + number + ", user_id=" + user_id + ", nickname=" + nickname + ", mic_status=" + mic_status + "}";
    }
}
