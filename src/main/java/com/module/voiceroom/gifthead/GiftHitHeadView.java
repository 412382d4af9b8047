/*
 * Writes a gift's name followed by the seat numbers of its receivers, looked up in the room view.
 */
package com.module.voiceroom.gifthead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.Gift;
import com.module.voiceroom.newviews.VoiceRoomView1;

/** Shows which seats a gift hit. */
public class GiftHitHeadView extends TextView {
    public GiftHitHeadView(Context context) {
        super(context);
    }

    public GiftHitHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play(Gift gift, VoiceRoomView1 roomView) {
        StringBuilder text = new StringBuilder(gift.getName() == null ? "" : gift.getName());
        if (roomView != null) {
            for (String id : gift.getUser_ids()) {
                int number = roomView.getSeatNumber(Integer.parseInt(id));
                // Receivers not on a seat give 0 and are skipped: a gift named Rose for users on
                // seats 1 and 3 plus one user off-seat reads "Rose 1号麦 3号麦".
                if (number != 0) {
                    text.append(" ").append(number).append("号麦");
                }
            }
        }
        setText(text);
    }
}
