package com.module.voiceroom.views.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.views.RoomChatView;

import java.util.List;

/** The room's chat list: the room chat view (capped list, new-message bar, periodic notice) given the voice room. */
public class VoiceRoomChatView extends RoomChatView {

    public VoiceRoomChatView(Context context) {
        super(context);
    }

    public VoiceRoomChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The room and its system notice, posted now and again after each interval. */
    public void setRoomInfo(FamilyVoiceRoomP info) {
        Room room = new Room();
        if (info != null) {
            room.setId(String.valueOf(info.getId()));
            room.setSystem_notice(info.getSystem_notice());
        }
        setRoom(room);
    }

    public List<RoomChat> getMessages() {
        return chatRecyclerView.adapter.getData();
    }

    /** Shows the unread messages and the newest one. */
    public void scrollToBottom() {
        refresh();
    }

    public void clearMessages() {
        reset();
    }

    /** Stops the notice. */
    public void stopTimers() {
        if (handler != null) handler.removeMessages(1);
    }

    public void collapse() {
        scrollToBottom();
    }
}
