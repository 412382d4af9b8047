package com.torviren.livemessage.messageview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.messageview.ChatSmoothLayoutManager;

import java.util.ArrayList;
import java.util.List;

import livechat.LiveChatAdapter;

/**
 * New messages go straight into the adapter only when a reset is pending, or the user is not
 * touching and the list is at the bottom or moving. Otherwise they wait in cacheList and the
 * listener is told the unread count. The adapter and the cache are each kept near 1000 items.
 */
public class LiveChatRecycleView extends RecyclerView {
  public interface LiveChatViewListener {
    void onNewMessages(int count);

    void onNewMessageBarVisibility(boolean visible);

    void onTouchChanged(boolean touching);
  }
  public LiveChatAdapter adapter;
  public List<RoomChat> spareList = new ArrayList<>();
  public List<RoomChat> cacheList;
  public LiveChatViewListener chatViewListener;
  public boolean touching;
  public boolean scrolling;
  public boolean resetPending;


  public LiveChatRecycleView(Context context) {
    super(context);
    setupAdapter();
  }

  public LiveChatRecycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupAdapter();
  }


  /**
   * Acts only once the adapter holds more than 1000 items. A count of zero or less removes
   * nothing.
   */
  public void trimAdapter(int items) {
    if (adapter.getItemCount() > 1000) {
      // removes the first items one by one; the index stays at 0 while the count shrinks
      for (int i = 0; i < items; i++) {
        if (adapter.getData() != null) {
          adapter.removeItem(i);
          i--;
          items--;
        }
      }
    }
  }

  public void scrollToBottom() {
    // Needs at least three items. With 10 items it jumps to index 8, so the smooth scroll to index
    // 9 covers a single row.
    if (adapter.getItemCount() - 1 - 1 >= 1)
      scrollToPosition(adapter.getItemCount() - 1 - 1);
    smoothScrollToBottom();
  }

  public void smoothScrollToBottom() {
    smoothScrollToPosition(adapter.getItemCount() - 1);
  }

  public synchronized void addMessages(List<RoomChat> items) {
    if (items == null) return;
    // The overflow is taken before the batch is added. With 1005 items the 5 oldest are dropped,
    // then the batch is appended.
    int overflow = adapter.getItemCount() - 1000;
    trimAdapter(overflow);
    // && binds tighter than ||, so a pending reset alone is enough to append directly.
    if (resetPending || !touching && (isAtBottom() || scrolling)) {
      resetPending = false;
      if (chatViewListener != null) {
        chatViewListener.onNewMessageBarVisibility(false);

        chatViewListener.onTouchChanged(false);
      }
      // Messages still held (e.g. a new batch while a fling settles) are older, so they go first.
      if (items != cacheList && hasCachedMessages()) adapter.addData(getCacheList());
      adapter.addData(items);
      smoothScrollToBottom();
      // Cleared only after addData, because flushCache and the touch handlers pass the cache list
      // itself as items.
      clearCache();
    } else {
      appendToCache(items);
      if (resetPending) {
        resetPending = false;
      } else {
        if (chatViewListener != null) {
          // Cached while already at the bottom means the user is touching, so the bar stays
          // hidden.
          if (isAtBottom()) {
            chatViewListener.onNewMessageBarVisibility(false);
          } else {
            chatViewListener.onNewMessages(items.size());
            // The count still grows while touching, but the bar only appears after the finger is
            // lifted.
            if (!touching) {
              chatViewListener.onNewMessageBarVisibility(true);
            }
          }
        }
      }
    }
  }


  /**
   * Runs on detach. Afterwards adapter, listener and both lists are null.
   */
  public void release() {
    if (cacheList != null) cacheList.clear();
    cacheList = null;
    if (spareList != null) spareList.clear();
    spareList = null;
    chatViewListener = null;
    adapter = null;
  }

  public final void setupAdapter() {
    setLayoutManager(new ChatSmoothLayoutManager(getContext()));
    // With no item animator, frequent inserts and front removals are applied without animation.
    setItemAnimator(null);
    adapter = new LiveChatAdapter();
    setAdapter(adapter);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    release();
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Dragging and settling both count as scrolling.
    scrolling = state != SCROLL_STATE_IDLE;
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    // Overwrites the value from onScrollStateChanged, so a zero-distance callback reads as not
    // scrolling.
    scrolling = dy != 0;
    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    if (layoutManager != null) {
      layoutManager.findFirstVisibleItemPosition();
    }
    if (isAtBottom() && chatViewListener != null) chatViewListener.onNewMessageBarVisibility(false);

    // Once the user has let go and the list reaches the bottom, the held messages are shown.
    if (!touching && isAtBottom() && hasCachedMessages()) {
      addMessages(getCacheList());
      if (chatViewListener != null) chatViewListener.onTouchChanged(false);
    }
  }


  public final boolean hasCachedMessages() {
    return getCacheList().size() != 0;
  }

  public synchronized void flushCache() {
    addMessages(getCacheList());
    if (cacheList != null) cacheList.clear();
  }

  public boolean isAtBottom() {
    return !canScrollVertically(1);
  }

  public void reloadAndScroll() {
    // Setting resetPending first makes the flush go into the adapter even while the user is
    // touching.
    resetPending = true;
    flushCache();
    scrollToBottom();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touching = true;
        performClick();
        if (chatViewListener != null) chatViewListener.onTouchChanged(true);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        touching = false;
        performClick();
        // Lifting the finger at the bottom shows the cached messages at once. Away from the bottom
        // they wait for onScrolled.
        if (isAtBottom() && hasCachedMessages()) {
          addMessages(getCacheList());
          scrollToBottom();
          if (chatViewListener != null) chatViewListener.onTouchChanged(false);
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public float getBottomFadingEdgeStrength() {
    return 0.0f;
  }


  public void trimCache(int items) {
    // Acts only above 1000 cached items and drops the oldest from the front.
    if (getCacheList().size() > 1000) {
      for (; items > 0; items--) getCacheList().remove(0);
    }
  }

  public List<RoomChat> getCacheList() {
    if (cacheList == null) cacheList = new ArrayList<>();
    return cacheList;
  }

  public final void appendToCache(List<RoomChat> items) {
    getCacheList().addAll(items);
    // 990 cached plus 20 new gives 1010, so the 10 oldest are dropped.
    int overflow = getCacheList().size() - 1000;
    trimCache(overflow);
  }

  public void setOnChatViewListener(LiveChatViewListener listener) {
    this.chatViewListener = listener;
  }

  public final void clearCache() {
    if (cacheList != null && cacheList.size() > 0) {
      cacheList.clear();
    }
  }
}
