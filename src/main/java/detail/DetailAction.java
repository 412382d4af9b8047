/*
 * Carries one choice from the voice room's detail settings as a string key plus a flag, and the
 * receiver asks the is... predicates instead of comparing strings itself. Each predicate compares
 * its constant against the stored key, so a null or unknown key makes every predicate false rather
 * than throwing. Both fields are final, so the object cannot change after construction.
 */
package detail;

/** The action picked in the voice room's detail settings; checked is the switch's state before the tap. */
public class DetailAction {
    /**
     * The predicates match with equals, so a caller must pass exactly these strings; a key with
     * other casing or spelling matches no predicate.
     */
    public static final String NOTICE = "notice";
    public static final String SPECIAL_EFFECTS = "special_effects";
    public static final String MIC_SWITCH = "mic_switch";
    public static final String MUTE_SWITCH = "mute_switch";
    public static final String UPPER_MIC_PATTERN = "upper_mic_pattern";
    public static final String MUSIC = "music";
    public static final String RED_PACKET = "red_packet";
    public static final String EDIT_ROOM = "edit_room";
    public static final String USER_SETTING = "user_setting";
    public static final String MIC_INVITE = "mic_invite";
    public static final String VISITOR_PATTERN = "visitor_pattern";
    public static final String INVITE_FRIENDS = "invite_friends";

    private final String action;
    private final boolean checked;

    public DetailAction(String action, boolean checked) {
        this.action = action;
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isNotice() {
        // Calling equals on the constant keeps a null action from throwing: new DetailAction(null,
        // false).isNotice() returns false.
        return NOTICE.equals(action);
    }

    public boolean isSpecialEffects() {
        return SPECIAL_EFFECTS.equals(action);
    }

    public boolean isMicSwitch() {
        return MIC_SWITCH.equals(action);
    }

    public boolean isMuteSwitch() {
        return MUTE_SWITCH.equals(action);
    }

    public boolean isUpperMicPattern() {
        return UPPER_MIC_PATTERN.equals(action);
    }

    public boolean isMusic() {
        return MUSIC.equals(action);
    }

    public boolean isRedPacket() {
        return RED_PACKET.equals(action);
    }

    public boolean isEditRoom() {
        return EDIT_ROOM.equals(action);
    }

    public boolean isUserSetting() {
        return USER_SETTING.equals(action);
    }

    public boolean isMicInvite() {
        return MIC_INVITE.equals(action);
    }

    public boolean isVisitorPattern() {
        return VISITOR_PATTERN.equals(action);
    }

    public boolean isInviteFriends() {
        return INVITE_FRIENDS.equals(action);
    }

    @Override
    public String toString() {
        return "DetailAction{action=" + action + ", checked=" + checked + "}";
    }
}
