package voiceview;

import com.app.model.protocol.bean.SeatUserStatus;

/** The user's own mic controls in a voice room. */
public interface MicPanelView {
    void updateMuteState(boolean muted);

    void updateAuthNum(int num);

    void onSeatStatusChanged(SeatUserStatus status);

    /** "gone" while the user is on a seat, "visible" off it. */
    void updateVisibility(String visibility);
}
