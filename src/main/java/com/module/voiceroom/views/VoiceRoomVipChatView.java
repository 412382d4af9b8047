/*
 * Shows a voice-room message's content as plain text: show copies the message's content into this
 * TextView, and release empties the text so no old message stays visible.
 */
package com.module.voiceroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.VoiceRoom;

/** A VIP member's message shown above the chat. */
public class VoiceRoomVipChatView extends TextView {
    public VoiceRoomVipChatView(Context context) {
        super(context);
    }

    public VoiceRoomVipChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(VoiceRoom message) {
        setText(message.getContent());
    }

    public void release() {
        setText("");
    }
}
