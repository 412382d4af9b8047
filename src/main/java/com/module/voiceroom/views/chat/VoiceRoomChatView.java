package com.module.voiceroom.views.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.RoomChat;
import com.module.voiceroom.adapter.VoiceRoomChatAdapter;

import java.util.List;

/** The room's chat list. */
public class VoiceRoomChatView extends RecyclerView {
    private final VoiceRoomChatAdapter adapter = new VoiceRoomChatAdapter();
    private FamilyVoiceRoomP room;

    public VoiceRoomChatView(Context context) {
        this(context, null);
    }

    public VoiceRoomChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public void setRoomChatViewCallback(VoiceRoomChatAdapter.ChatCallback callback) {
        adapter.setCallback(callback);
    }

    public void setRoomInfo(FamilyVoiceRoomP room) {
        this.room = room;
    }

    public void addMessages(List<RoomChat> chats) {
        if (chats == null) {
            return;
        }
        adapter.getChats().addAll(chats);
        adapter.notifyDataSetChanged();
    }

    public void addMessage(RoomChat chat) {
        if (chat == null) {
            return;
        }
        adapter.getChats().add(chat);
        adapter.notifyItemInserted(adapter.getChats().size() - 1);
    }

    public List<RoomChat> getMessages() {
        return adapter.getChats();
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void clearMessages() {
        adapter.getChats().clear();
        adapter.notifyDataSetChanged();
    }

    public void stopTimers() {
    }

    public void collapse() {
        scrollToBottom();
    }

    public void release() {
        adapter.setCallback(null);
    }
}
