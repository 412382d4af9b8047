/*
 * Builds a one-line top bar in code from a name, a rank text and a close button, and forwards each
 * tap to the TopCallBack.
 */
package com.module.voiceroom.newviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.RoomRank;
import com.module.voiceroom.R;

/** The room's top bar: its name (opens the room's info), ranking and the close button. */
public class VoiceRoomTopView extends LinearLayout {
    public interface TopCallBack {
        void onRoomInfoClick();

        void onCloseClick();

        void onRankClick();
    }

    private TopCallBack callBack;
    private final TextView nameView;
    private final TextView rankView;

    public VoiceRoomTopView(Context context) {
        this(context, null);
    }

    public VoiceRoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nameView = new TextView(context);
        nameView.setId(R.id.txt_top_center);
        rankView = new TextView(context);
        TextView closeView = new TextView(context);
        closeView.setId(R.id.iv_close);
        closeView.setText("×");
        // Width 0 with weight 1 lets the name take all the space left over, so the rank and close
        // views keep their natural width at the right.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rankView);
        addView(closeView);
        // The callback is read at tap time, so it may be set after construction; taps before that
        // are dropped.
        nameView.setOnClickListener(v -> {
            if (callBack != null) callBack.onRoomInfoClick();
        });
        rankView.setOnClickListener(v -> {
            if (callBack != null) callBack.onRankClick();
        });
        closeView.setOnClickListener(v -> {
            if (callBack != null) callBack.onCloseClick();
        });
    }

    public void setCallBack(TopCallBack callBack) {
        this.callBack = callBack;
    }

    public void setRankInfo(RoomRank rank) {
        // A null rank clears the text, while a null room below leaves the old name in place.
        rankView.setText(rank == null ? "" : rank.getText());
    }

    public void setRoomInfo(FamilyVoiceRoomP room) {
        if (room != null) {
            nameView.setText(room.getName());
        }
    }
}
