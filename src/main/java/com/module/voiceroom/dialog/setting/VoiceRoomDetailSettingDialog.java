/*
 * Lists the room actions as tappable text rows and reports a tap through the action listener as a
 * DetailAction carrying the action name and the on/off value shown. setMuted and setUser each
 * rebuild the rows. setSeatState only takes effect at the next rebuild, so it should be called
 * before them.
 */
package com.module.voiceroom.dialog.setting;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.User;

import common.NoResult;
import detail.DetailAction;
import function.ResultCallback;

/** The room's settings for the user: mic and mute switches, music, notice, red packet ... */
public class VoiceRoomDetailSettingDialog extends Dialog {
    private ResultCallback<DetailAction, NoResult> listener;
    private final LinearLayout layout;
    private SeatUserStatus seatState;
    private boolean muted;
    private User user;

    public VoiceRoomDetailSettingDialog(Context context) {
        super(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
    }

    public void setOnActionListener(ResultCallback<DetailAction, NoResult> listener) {
        this.listener = listener;
    }

    public void setSeatState(SeatUserStatus seatState) {
        this.seatState = seatState;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        build();
    }

    public void setUser(User user) {
        this.user = user;
        build();
    }

    private void build() {
        layout.removeAllViews();
        // Status 2 is the only value that counts as on a seat; with no seat state or no user, the
        // mic row is left out.
        boolean onSeat = seatState != null && seatState.getStatus() == 2;
        if (onSeat && user != null) {
            add(DetailAction.MIC_SWITCH, "麦克风" + (user.isMicOpen() ? " 开" : " 关"), user.isMicOpen());
        }
        add(DetailAction.MUTE_SWITCH, "静音" + (muted ? " 开" : " 关"), muted);
        add(DetailAction.MUSIC, "音乐", false);
        add(DetailAction.NOTICE, "公告", false);
        add(DetailAction.SPECIAL_EFFECTS, "特效", false);
        add(DetailAction.UPPER_MIC_PATTERN, "上麦模式", false);
        add(DetailAction.VISITOR_PATTERN, "游客模式", false);
        add(DetailAction.RED_PACKET, "红包", false);
        add(DetailAction.EDIT_ROOM, "编辑房间", false);
        add(DetailAction.USER_SETTING, "个人设置", false);
        add(DetailAction.MIC_INVITE, "邀请上麦", false);
        add(DetailAction.INVITE_FRIENDS, "邀请好友", false);
    }

    /**
     * checked is captured when the row is built, so a tap sends the value shown then; the
     * listener, though, is read at tap time and may be set after the rows exist.
     */
    private void add(String action, String text, boolean checked) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // The action name stored as tag is what findAction searches for.
        view.setTag(action);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onResult(new DetailAction(action, checked));
        });
        layout.addView(view);
    }

    /** The row of an action, for its tap. */
    public TextView findAction(String action) {
        return (TextView) layout.findViewWithTag(action);
    }
}
