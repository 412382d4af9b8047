/*
 * Carries one user record covering identity, profile display, social counts, family standing,
 * voice-room mic state, personal settings and nested helpers such as TagInfo, TaskGuide,
 * RealPersonInfo and GuideProfileInfo. Most members are plain accessors. The few derived checks
 * (isPatriarch, isElder, isWomen, isMan, isMicOpen, isVivid) each compare one field to a fixed
 * value. Because family_role starts at 3 and sex at 0, a User with no values set already gives
 * definite answers to those checks. Several flags are exposed under two getter names that return
 * the same field.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class User extends BaseProtocol {
    /**
     * id is separate from user_id further down; both are ints defaulting to 0 and nothing here
     * links them, so check which one a caller needs.
     */
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The user's diamond balance. */
    private UserItem diamond_info;
    private String avatar_url;
    /** Whether the user is picked as a gift receiver in a list. */
    private boolean select;

    public UserItem getDiamond_info() {
        return diamond_info;
    }

    public void setDiamond_info(UserItem diamond_info) {
        this.diamond_info = diamond_info;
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

    /** The user's role in their family (Family.ROLE_*), and whether they are muted there. */
    private int family_role = 3;
    private boolean forbidden;

    /**
     * Defaults to 3 when never set, which matches neither isPatriarch (2) nor isElder (1), so a
     * fresh User counts as neither.
     */
    public int getFamily_role() {
        return family_role;
    }

    public void setFamily_role(int family_role) {
        this.family_role = family_role;
    }

    /**
     * The role checks are exact: family_role 2 gives true here and false from isElder, and any
     * value other than 1 or 2 gives false from both.
     */
    public boolean isPatriarch() {
        return family_role == 2;
    }

    public boolean isElder() {
        return family_role == 1;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    /**
     * Distinct from id above; an unset user_id reads as 0.
     */
    private int user_id;
    /**
     * sex defaults to 0, which equals SEX_WOMAN, so a User whose sex was never set reports isWomen
     * true and isMan false.
     */
    private int sex;

    /** The account id the server names in account answers (the cancellation sheet). */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public static final int SEX_WOMAN = 0;

    public boolean isWomen() {
        return sex == SEX_WOMAN;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
    /**
     * Relation and status flags toward this user; each is false until set.
     */
    private boolean following;
    private boolean blacking;
    private boolean real_auth_person;
    private boolean noble;
    private String noble_icon_url;
    private String noble_client_url;
    private String nickname_guide;
    private String nickname_color;
    private String nameplate_url;
    private TagInfo tag;
    private TaskGuide task_guide;
    private RealPersonInfo real_person_info;
    /**
     * Kept as a String here, whereas SeatUser declares its field of the same name as an Object, so
     * values do not move between the two without conversion.
     */
    private String avatar_frame_info;
    private int avatar_status;
    /**
     * Only the new-follower count is an int; the other three counts are strings meant for display
     * and are never parsed here.
     */
    private int new_follow_me_num;
    private String my_follow_num;
    private String follow_me_num;
    private String friend_num;

    public boolean isFollowing() { return following; }

    public void setFollowing(boolean following) { this.following = following; }

    public boolean isBlacking() { return blacking; }

    public void setBlacking(boolean blacking) { this.blacking = blacking; }

    public boolean isRealAuthPerson() { return real_auth_person; }

    public void setReal_auth_person(boolean real_auth_person) { this.real_auth_person = real_auth_person; }

    public boolean isNoble() { return noble; }

    public void setNoble(boolean noble) { this.noble = noble; }

    public String getNoble_icon_url() { return noble_icon_url; }

    public void setNoble_icon_url(String noble_icon_url) { this.noble_icon_url = noble_icon_url; }

    public String getNoble_client_url() { return noble_client_url; }

    public void setNoble_client_url(String noble_client_url) { this.noble_client_url = noble_client_url; }

    public String getNickname_guide() { return nickname_guide; }

    public void setNickname_guide(String nickname_guide) { this.nickname_guide = nickname_guide; }

    public String getNickname_color() { return nickname_color; }

    public void setNickname_color(String nickname_color) { this.nickname_color = nickname_color; }

    public String getNameplate_url() { return nameplate_url; }

    public void setNameplate_url(String nameplate_url) { this.nameplate_url = nameplate_url; }

    public TagInfo getTag() { return tag; }

    public void setTag(TagInfo tag) { this.tag = tag; }

    public TaskGuide getTask_guide() { return task_guide; }

    public void setTask_guide(TaskGuide task_guide) { this.task_guide = task_guide; }

    public RealPersonInfo getReal_person_info() { return real_person_info; }

    public void setReal_person_info(RealPersonInfo real_person_info) { this.real_person_info = real_person_info; }

    public String getAvatar_frame_info() { return avatar_frame_info; }

    public void setAvatar_frame_info(String avatar_frame_info) { this.avatar_frame_info = avatar_frame_info; }

    public int getAvatar_status() { return avatar_status; }

    public void setAvatar_status(int avatar_status) { this.avatar_status = avatar_status; }

    public int getNew_follow_me_num() { return new_follow_me_num; }

    public void setNew_follow_me_num(int new_follow_me_num) { this.new_follow_me_num = new_follow_me_num; }

    public String getMy_follow_num() { return my_follow_num; }

    public void setMy_follow_num(String my_follow_num) { this.my_follow_num = my_follow_num; }

    public String getFollow_me_num() { return follow_me_num; }

    public void setFollow_me_num(String follow_me_num) { this.follow_me_num = follow_me_num; }

    public String getFriend_num() { return friend_num; }

    public void setFriend_num(String friend_num) { this.friend_num = friend_num; }

    public int getSex() { return sex; }

    /**
     * Only 1 counts as man; any sex other than 0 or 1 makes both isWomen and isMan false.
     */
    public boolean isMan() { return sex == 1; }


    private int mic_status;
    /**
     * Read through both isLantaren_listener and isLantaRenListener, which return this same field;
     * in_family likewise has isIn_family and isInFamily.
     */
    private boolean lantaren_listener;
    private boolean in_family;
    private String punish_free_num_text;

    public int getMic_status() {
        return mic_status;
    }

    public void setMic_status(int mic_status) {
        this.mic_status = mic_status;
    }

    public boolean isLantaren_listener() {
        return lantaren_listener;
    }

    public void setLantaren_listener(boolean lantaren_listener) {
        this.lantaren_listener = lantaren_listener;
    }

    public boolean isIn_family() {
        return in_family;
    }

    public void setIn_family(boolean in_family) {
        this.in_family = in_family;
    }

    public String getPunish_free_num_text() {
        return punish_free_num_text;
    }

    public void setPunish_free_num_text(String punish_free_num_text) {
        this.punish_free_num_text = punish_free_num_text;
    }

    public boolean isLantaRenListener() {
        return lantaren_listener;
    }

    /**
     * Only mic_status 1 counts as open; 0, a negative value or any other number returns false.
     */
    public boolean isMicOpen() {
        return mic_status == 1;
    }

    public boolean isInFamily() {
        return in_family;
    }

    /**
     * Setting flags stored as raw ints; this class accepts any value and gives none of them a
     * meaning.
     */
    private int disturb_status;
    private int feed_notice_status;
    private int gift_svga_status;
    private int mount_svga_status;
    private int close_chat_matching;
    private String special_effects_type;
    private int video_dating_price;

    public int getDisturb_status() {
        return disturb_status;
    }

    public void setDisturb_status(int disturb_status) {
        this.disturb_status = disturb_status;
    }

    public int getFeed_notice_status() {
        return feed_notice_status;
    }

    public void setFeed_notice_status(int feed_notice_status) {
        this.feed_notice_status = feed_notice_status;
    }

    public int getGift_svga_status() {
        return gift_svga_status;
    }

    public void setGift_svga_status(int gift_svga_status) {
        this.gift_svga_status = gift_svga_status;
    }

    public int getMount_svga_status() {
        return mount_svga_status;
    }

    public void setMount_svga_status(int mount_svga_status) {
        this.mount_svga_status = mount_svga_status;
    }

    public int getClose_chat_matching() {
        return close_chat_matching;
    }

    public void setClose_chat_matching(int close_chat_matching) {
        this.close_chat_matching = close_chat_matching;
    }

    public String getSpecial_effects_type() {
        return special_effects_type;
    }

    public void setSpecial_effects_type(String special_effects_type) {
        this.special_effects_type = special_effects_type;
    }

    /** The "vivid" (HD) gift effect, as against "dim" (smooth). */
    public boolean isVivid() {
        // The literal is the receiver of equals, so a null special_effects_type returns false
        // instead of throwing, and any other text reads as not vivid.
        return "vivid".equals(special_effects_type);
    }

    public int getVideo_dating_price() {
        return video_dating_price;
    }

    public void setVideo_dating_price(int video_dating_price) {
        this.video_dating_price = video_dating_price;
    }

    /**
     * Typed as Object, so callers must check its runtime type before casting.
     */
    private Object chat_assistant_menu;
    private boolean show_quick_reply_tab;
    private int noble_level;
    private String noble_frame_url;
    /**
     * Age is kept as text, not a number, and is never parsed here.
     */
    private String age;

    public Object getChat_assistant_menu() {
        return chat_assistant_menu;
    }

    public void setChat_assistant_menu(Object chat_assistant_menu) {
        this.chat_assistant_menu = chat_assistant_menu;
    }

    public boolean isShow_quick_reply_tab() {
        return show_quick_reply_tab;
    }

    public void setShow_quick_reply_tab(boolean show_quick_reply_tab) {
        this.show_quick_reply_tab = show_quick_reply_tab;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public String getNoble_frame_url() {
        return noble_frame_url;
    }

    public void setNoble_frame_url(String noble_frame_url) {
        this.noble_frame_url = noble_frame_url;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    private String click_url;
    /**
     * Null until set, so read it with a null check before using its fields.
     */
    private GuideProfileInfo guide_complete_profile_info_v1;

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public GuideProfileInfo getGuide_complete_profile_info_v1() {
        return guide_complete_profile_info_v1;
    }

    public void setGuide_complete_profile_info_v1(GuideProfileInfo guide_complete_profile_info_v1) {
        this.guide_complete_profile_info_v1 = guide_complete_profile_info_v1;
    }
}
