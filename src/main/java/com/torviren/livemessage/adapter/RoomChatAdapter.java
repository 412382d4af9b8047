package com.torviren.livemessage.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;

import java.util.ArrayList;
import java.util.List;

/** The messages of a live room's chat, one text row each ("sender: text"); system messages stand out in their own colour. */
public class RoomChatAdapter extends RecyclerView.Adapter<RoomChatAdapter.ChatViewHolder> {
    /** Told about the rows of the room's chat: a tap on a row opens its sender. */
    public interface RoomChatViewItemCallback {
        void onSenderClick(RoomChat chat);

        void onLinkClick(android.view.View view, String url);
    }

    private final List<RoomChat> data = new ArrayList<>();
    private RoomChatViewItemCallback itemCallback;

    public RoomChatAdapter() {
    }

    public RoomChatAdapter(Context context) {
    }

    public void setItemCallback(RoomChatViewItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public List<RoomChat> getData() {
        return data;
    }

    /** The message at the position, or null when there is none. */
    public RoomChat getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void addItem(RoomChat chat) {
        data.add(chat);
        notifyItemInserted(data.size() - 1);
    }

    /** Appends a copy of the batch's messages (the caller may reuse its list). */
    public void addData(List<RoomChat> chats) {
        int start = data.size();
        data.addAll(chats);
        notifyItemRangeInserted(start, chats.size());
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        RoomChat chat = data.get(position);
        holder.text.setText(chat.getSender() == null ? chat.getContent() : chat.getSender().getNickname() + ": " + chat.getContent());
        holder.text.setTextColor(RoomChat.TYPE_SYSTEM.equals(chat.getType()) ? 0xFFFFD54F : 0xFFFFFFFF);
        holder.text.setOnClickListener(v -> {
            if (itemCallback != null) itemCallback.onSenderClick(chat);
        });
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ChatViewHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
