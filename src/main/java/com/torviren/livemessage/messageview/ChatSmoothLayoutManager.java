package com.torviren.livemessage.messageview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager whose smooth scrolls move at a fixed 400 ms per inch, whatever the screen
 * density.
 */
public class ChatSmoothLayoutManager extends LinearLayoutManager {
  public ChatSmoothLayoutManager(Context context) {
    super(context);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
      // 滚动快慢 越大越慢
      @Override
      public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This gives milliseconds per pixel. At 480 dpi it is about 0.83 ms, so a 1000 pixel
        // scroll takes about 833 ms.
        return 400f / (float) displayMetrics.densityDpi;
      }
    };
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
