package com.torviren.livemessage.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;
import com.torviren.livemessage.adapter.RoomChatAdapter;

import java.text.MessageFormat;
import java.util.List;

/**
 * Wraps a ChatRecyclerView and a new-message bar. It tracks the unread count and re-posts the
 * room's system notice on a timer.
 */
public class RoomChatView extends FrameLayout implements View.OnClickListener, ChatRecyclerView.ChatViewListener {

  public ChatRecyclerView chatRecyclerView;
  public TextView newMessageView;
  public long unreadCount;
  public Room room;

  public RoomChatView(Context context) {
    this(context, null);
  }

  public RoomChatView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public RoomChatView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  public void addMessages(List<RoomChat> items) {
    if (items != null && chatRecyclerView != null) chatRecyclerView.addMessages(items);
  }

  public void release() {
    // Pending notices are dropped before handler is nulled, so none fires after release.
    if (handler != null) handler.removeCallbacksAndMessages(null);
    if (chatRecyclerView != null) chatRecyclerView.setRoomChatViewItemCallback(null);
    removeAllViews();
    handler = null;
  }

  public void refresh() {
    if (chatRecyclerView != null) chatRecyclerView.refresh();
  }

  public void setNewMessageBarVisible(boolean visible) {
    if (visible) {
      // Visibility changes only from GONE to VISIBLE or back, so an INVISIBLE bar is left as it
      // is.
      if (newMessageView.getVisibility() == View.GONE)
        newMessageView.setVisibility(View.VISIBLE);
    } else {
      if (newMessageView.getVisibility() == View.VISIBLE)
        newMessageView.setVisibility(View.GONE);
      // Hidden means the messages are shown, so none is unread any more.
      unreadCount = 0;
      placeholder();
    }
  }

  public void clearChat() {
    if (chatRecyclerView != null) {
      chatRecyclerView.release();
    }
    chatRecyclerView = null;
    newMessageView = null;
  }

  public void addChat(RoomChat item) {
    // Goes straight into the adapter, skipping the touch check, the cache and trimming.
    if (chatRecyclerView != null) chatRecyclerView.addMessage(item);
  }

  public void setRoom(Room item) {
    room = item;
    // Stops the previous room's notice loop before the new room starts its own.
    if (handler != null) handler.removeMessages(1);
    reset();
    sendSystemNotice();
  }

  public final void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.layout_room_chat, this, true);
    chatRecyclerView = findViewById(R.id.rlv_chat);
    newMessageView = findViewById(R.id.tv_chat_new_message_count);
    chatRecyclerView.setOnChatViewListener(this);
    newMessageView.setOnClickListener(this);
  }

  public void reset() {
    if (chatRecyclerView != null) {
      // Zeroed before the bar is hidden, so no stale count shows next time.
      unreadCount = 0;
      onNewMessageBarVisibility(false);
      chatRecyclerView.reset();
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_chat_new_message_count) {
      setNewMessageBarVisible(false);
      // Flushes the cache into the list and scrolls to the newest message.
      chatRecyclerView.refresh();
    }
  }

  public final void placeholder() {
  }

  public void addMessage(RoomChat item) {
    // Goes through queueChat, so the touch and cache rules apply.
    if (item != null && chatRecyclerView != null) chatRecyclerView.queueChat(item);
  }

  @Override
  public void onTouchChanged(boolean touching) {
  }

  @Override
  public void onNewMessages(int count) {
    unreadCount += count;
  }

  // message 1 re-posts the room's system notice periodically
  @SuppressLint("HandlerLeak")
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
        sendSystemNotice();
      }
    }
  };

  @Override
  public void onNewMessageBarVisibility(boolean visible) {
    setNewMessageBarVisible(visible);
    // The text only changes while the bar is shown and the count is positive.
    if (visible && unreadCount > 0) updateUnreadText();
  }

  public void setRoomChatViewCallback(RoomChatAdapter.RoomChatViewItemCallback roomChatViewItemCallback) {
    if (chatRecyclerView != null) {
      chatRecyclerView.setRoomChatViewItemCallback(roomChatViewItemCallback);
    }
  }

  public final void updateUnreadText() {
    // Counts above 99 show "99+".
    if (unreadCount > 99) {
      newMessageView.setText(MessageFormat.format("{0}+未读新消息", 99));
    } else {
      newMessageView.setText(MessageFormat.format("{0}条未读新消息", unreadCount));
    }
  }

  public final void sendSystemNotice() {
    // Only a notice with content is posted. Each post schedules the next one, which keeps the loop
    // going until message 1 is removed.
    if (room != null && room.getSystem_notice() != null && !TextUtils.isEmpty(room.getSystem_notice().getContent())) {
      RoomChat roomChat = new RoomChat();
      roomChat.generateSystemMessage(room.getSystem_notice().getContent());
      addMessage(roomChat);
      // interval_time is in seconds. For example, 60 becomes 60000 ms.
      if (handler != null)
        handler.sendEmptyMessageDelayed(1, room.getSystem_notice().getInterval_time() * 1000);
    }
  }
}
