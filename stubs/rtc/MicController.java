/* Stand-in for the RTC voice engine's mic (the RTC SDK and the audio device can't be had): keeps the channel, role, speaker and mute state. */
package rtc;

public class MicController {
    /** State of a joined channel in which the user may speak. */
    public static final int STATE_IN_CHANNEL = 3;

    private static MicController instance;

    private boolean joined;
    private int state;
    private int role = 2;
    private boolean speakerOn;
    private boolean micMuted;

    public static synchronized MicController getInstance() {
        if (instance == null) {
            instance = new MicController();
        }
        return instance;
    }

    public void joinChannel(String channel) {
        joined = true;
        state = STATE_IN_CHANNEL;
    }

    public void leaveChannel() {
        joined = false;
        state = 0;
    }

    public boolean isInChannel() {
        return joined;
    }

    public boolean isJoined() {
        return joined;
    }

    public int getState() {
        return state;
    }

    /** 1 speaks (on a seat), 2 only listens. */
    public void setRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }

    public void enableSpeaker(boolean enable) {
        speakerOn = enable;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void muteMic(boolean mute) {
        micMuted = mute;
    }

    public boolean isMicMuted() {
        return micMuted;
    }
}
