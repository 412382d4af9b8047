package com.torviren.livemessage.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.protocol.bean.RoomChat;
import com.torviren.livemessage.R;
import com.torviren.livemessage.adapter.RoomChatAdapter;

import java.util.ArrayList;
import java.util.List;

import viewutil.ViewDelayUtil;

/**
 * A variant capped at 500 items. It appends whenever the user is not touching, with no bottom
 * check, and scrolls to the end 300 ms after each append.
 */
public class ChatRecyclerView extends RecyclerView {
  public interface ChatViewListener {
    void onNewMessages(int count);

    void onNewMessageBarVisibility(boolean visible);

    void onTouchChanged(boolean touching);
  }

  public RoomChatAdapter adapter;
  public boolean touching;
  public List<RoomChat> spareList = new ArrayList<>();
  public List<RoomChat> cacheList;
  public ChatViewListener chatViewListener;
  public boolean resetPending;
  /**
   * Pixels. It can be replaced by the maxHeight attribute in the two-argument constructor.
   */
  public int maxHeight = 195;

  public ChatRecyclerView(Context context) {
    super(context);
    initView();
  }

  public ChatRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    initView();
  }

  public void trimAdapter(int items) {
    // Acts only above 500 items. It removes from the front, and a count of zero or less removes
    // nothing.
    if (adapter.getItemCount() > 500) {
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

  public void scrollToLatest() {
    // With at least three items it jumps to the second-to-last row first, so the delayed smooth
    // scroll covers one row.
    if (adapter.getItemCount() - 1 - 1 >= 1)
      scrollToPosition(adapter.getItemCount() - 1 - 1);
    scrollToLatestDelayed();
  }

  public synchronized void flushCache() {
    addMessages(getCacheList());
    if (cacheList != null) cacheList.clear();
  }

  public final void initView() {
    setLayoutManager(new ScrollLayoutManager(getContext()));
    setItemAnimator(null);
    adapter = new RoomChatAdapter(getContext());
    setAdapter(adapter);
  }

  public void addMessage(RoomChat chat) {
    adapter.addItem(chat);
  }

  public final void appendToCache(List<RoomChat> items) {
    getCacheList().addAll(items);
    // 490 cached plus 20 new gives 510, so the 10 oldest are dropped.
    int overflow = getCacheList().size() - 500;
    trimCache(overflow);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatRecyclerView);
    // getLayoutDimension also accepts match_parent or wrap_content. If the attribute is absent,
    // 195 stays.
    maxHeight = a.getLayoutDimension(R.styleable.ChatRecyclerView_maxHeight, maxHeight);
    // A TypedArray must be recycled after use.
    a.recycle();
  }

  public boolean isAtBottom() {
    return !canScrollVertically(1);
  }

  public final void clearCache() {
    if (cacheList != null && cacheList.size() > 0) {
      cacheList.clear();
    }
  }

  /**
   * Unlike release, this keeps the adapter, listener and spareList object, so the view stays
   * usable.
   */
  public void reset() {
    touching = false;
    if (cacheList != null) cacheList.clear();
    cacheList = null;
    if (spareList != null) spareList.clear();
    if (adapter != null) adapter.clearData();
  }

  public void refresh() {
    // resetPending and touching=false make the flush land in the adapter even mid-gesture.
    resetPending = true;
    touching = false;
    refreshLastItem(false);
    flushCache();
    scrollToLatest();
  }


  public synchronized void queueChat(RoomChat item) {
    if (item == null) return;
    // spareList is reused as a one-item batch. clearSpare recreates it if release set it to null.
    clearSpare();
    spareList.add(item);
    addMessages(spareList);
  }

  public void release() {
    touching = false;
    if (cacheList != null) cacheList.clear();
    cacheList = null;
    if (spareList != null) spareList.clear();
    spareList = null;
    chatViewListener = null;
    adapter = null;
  }

  @Override
  public float getBottomFadingEdgeStrength() {
    return 0.0f;
  }


  public List<RoomChat> getCacheList() {
    if (cacheList == null) cacheList = new ArrayList<>();
    return cacheList;
  }

  public final boolean hasCachedMessages() {
    return getCacheList().size() != 0;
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
        // Lifting the finger away from the bottom leaves touching true, so new messages keep going
        // to the cache.
        if (isAtBottom()) touching = false;
        performClick();
        if (isAtBottom() && hasCachedMessages()) {
          addMessages(getCacheList());
          scrollToLatest();
          if (chatViewListener != null) chatViewListener.onTouchChanged(false);
        }
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  public void setOnChatViewListener(ChatViewListener listener) {
    this.chatViewListener = listener;
  }

  public final void clearSpare() {
    if (spareList != null) spareList.clear();
    else spareList = new ArrayList<>();
  }

  public void trimCache(int items) {
    if (getCacheList().size() > 500) {
      for (; items > 0; items--) getCacheList().remove(0);
    }
  }

  public void scrollToLatestDelayed() {
    // The adapter is read again when the Runnable runs, since release may have set it to null
    // during the 300 ms.
    ViewDelayUtil.postDelayed(this, new Runnable() {
      @Override
      public void run() {
        try {
          if (adapter != null) {
            smoothScrollToPosition(adapter.getItemCount() - 1);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 300);
  }

  public void setRoomChatViewItemCallback(RoomChatAdapter.RoomChatViewItemCallback itemCallback) {
    if (adapter != null) adapter.setItemCallback(itemCallback);
  }

  public void refreshLastItem(boolean scroll) {
    // Writes the same item back and notifies a change, so the last row is rebound.
    RoomChat item = adapter.getItem(adapter.getItemCount() - 1);
    if (item != null) {
      adapter.getData().set(adapter.getItemCount() - 1, item);
      adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    super.onMeasure(widthSpec, heightSpec);
  }

  public int getMaxHeight() {
    return maxHeight;
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }


  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);

    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    if (layoutManager != null) {
      layoutManager.findFirstVisibleItemPosition();
    }
    if (isAtBottom() && chatViewListener != null) chatViewListener.onNewMessageBarVisibility(false);

    if (!touching && isAtBottom() && hasCachedMessages()) {
      addMessages(getCacheList());
      if (chatViewListener != null) chatViewListener.onTouchChanged(false);
    }
  }

  public synchronized void addMessages(List<RoomChat> items) {
    if (items == null) return;
    // 505 items gives an overflow of 5, and the 5 oldest go before the batch is added.
    int overflow = adapter.getItemCount() - 500;
    trimAdapter(overflow);
    // Only touching diverts messages to the cache, so a user scrolled up but not touching still
    // gets new rows appended.
    if (resetPending || !touching) {
      resetPending = false;
      if (chatViewListener != null) {
        chatViewListener.onNewMessageBarVisibility(false);
        chatViewListener.onTouchChanged(false);
      }
      adapter.addData(items);
      scrollToLatestDelayed();
      clearCache();
    } else {
      appendToCache(items);
      if (resetPending) {
        resetPending = false;
      } else {
        if (chatViewListener != null) {
          chatViewListener.onNewMessages(items.size());

          // The bar is shown only while touching. The unread count grows either way.
          if (touching) chatViewListener.onNewMessageBarVisibility(true);
        }
      }
    }
  }
}
