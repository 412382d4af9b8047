/*
 * Builds the bottom bar in code as four text buttons (apply, take seat, mic and gift) and routes
 * their taps either to the bound FamilyRoomPresenter or to the SettingCallBack. The presenter
 * given by bindPresenter decides the labels: refresh reads whether the user is on a seat and
 * whether an application is pending. The MicPanelView methods update the mute state, the
 * application count and seat changes.
 */
package com.module.voiceroom.newviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.SeatUserStatus;
import com.module.voiceroom.R;

import familyroom.FamilyRoomPresenter;
import voiceview.MicPanelView;

/** The user's own controls at the bottom of the room: take / leave a seat, mic settings, gifts. */
public class VoiceRoomSettingView extends LinearLayout implements MicPanelView {
    public interface SettingCallBack {
        void onMicJoined();

        void onMicLeft();

        void onGiftClick();

        void onDownMicClick();
    }

    private SettingCallBack callBack;
    private FamilyRoomPresenter presenter;
    private final TextView pickMicView;
    private final TextView micView;
    private final TextView applyView;
    private boolean freeMic;
    private boolean muted;

    public VoiceRoomSettingView(Context context) {
        this(context, null);
    }

    public VoiceRoomSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each button gets a resource id, so code that looks these views up by id still finds
        // them.
        applyView = addButton(R.id.rl_apply, "申请");
        pickMicView = addButton(R.id.tv_pick_mic, "上麦");
        micView = addButton(R.id.rl_mic, "麦克风");
        TextView giftView = addButton(R.id.tv_gift, "礼物");
        pickMicView.setOnClickListener(v -> {
            if (presenter == null) {
                return;
            }
            // Leaving is handed to the callback, while taking a seat goes straight to the
            // presenter, with 0 where a tap in the seat list passes that seat's number.
            if (presenter.isOnMic()) {
                if (callBack != null) {
                    callBack.onDownMicClick();
                }
            } else {
                presenter.upMic(0);
            }
        });
        micView.setOnClickListener(v -> {
            // Does nothing until a presenter that has a view is bound.
            if (presenter != null && presenter.getView() != null) {
                presenter.getView().showDetailSetting(presenter.getMySeatUser());
            }
        });
        giftView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onGiftClick();
            }
        });
    }

    private TextView addButton(int id, String text) {
        TextView view = new TextView(getContext());
        view.setId(id);
        view.setText(text);
        view.setPadding(16, 16, 16, 16);
        addView(view);
        return view;
    }

    public void setCallBack(SettingCallBack callBack) {
        this.callBack = callBack;
    }

    public void bindPresenter(FamilyRoomPresenter presenter) {
        this.presenter = presenter;
        refresh();
    }

    public void setFreeMic(boolean freeMic) {
        this.freeMic = freeMic;
    }

    public void refreshRole() {
        refresh();
    }

    public void refresh() {
        // Without a presenter, the labels stay as first built.
        if (presenter == null) {
            return;
        }
        pickMicView.setText(presenter.isOnMic() ? "下麦" : "上麦");
        refreshApplyState();
    }

    public void refreshApplyState() {
        applyView.setVisibility(presenter != null && presenter.isApplying() ? VISIBLE : GONE);
    }

    @Override
    public void updateMuteState(boolean muted) {
        this.muted = muted;
        // The mic button is shown selected while not muted.
        micView.setSelected(!muted);
    }

    @Override
    public void updateAuthNum(int num) {
        applyView.setText("申请 " + num);
    }

    @Override
    public void onSeatStatusChanged(SeatUserStatus status) {
        refresh();
        if (callBack != null) {
            // Status 2 reports joining and 0 reports leaving; any other status only refreshes the
            // labels.
            if (status.getStatus() == 2) {
                callBack.onMicJoined();
            } else if (status.getStatus() == 0) {
                callBack.onMicLeft();
            }
        }
    }

    @Override
    public void updateVisibility(String visibility) {
        // Only the exact string "gone" hides the apply button; a later refreshApplyState sets it
        // again from isApplying.
        applyView.setVisibility("gone".equals(visibility) ? View.GONE : View.VISIBLE);
    }
}
