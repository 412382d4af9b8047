package com.module.voiceroom.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;

import java.util.ArrayList;
import java.util.List;

/** The rows of the room's chat: "sender: text"; a tap on a row opens the sender. */
public class VoiceRoomChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ChatCallback {
        void onSenderClick(RoomChat chat);

        void onLinkClick(android.view.View view, String url);
    }

    private final List<RoomChat> chats = new ArrayList<>();
    private ChatCallback callback;

    public void setCallback(ChatCallback callback) {
        this.callback = callback;
    }

    public List<RoomChat> getChats() {
        return chats;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomChat chat = chats.get(position);
        TextView view = (TextView) holder.itemView;
        String name = chat.getSender() == null ? "" : chat.getSender().getNickname();
        view.setText(name + ": " + chat.getContent());
        view.setOnClickListener(v -> {
            if (callback != null) callback.onSenderClick(chat);
        });
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }
}
