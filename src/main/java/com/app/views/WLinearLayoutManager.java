/*
 * Lets a linear layout manager run its stock child layout inside a try block. A thrown exception
 * is printed to standard error, and its full stack trace is also sent through MLog under the tag
 * WLinearLayoutManager, so the layout pass ends without rethrowing.
 */
package com.app.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.util.MLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WLinearLayoutManager extends LinearLayoutManager {
    public WLinearLayoutManager(Context context) {
        super(context);
    }

    public WLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
            // The trace is written into an in-memory StringWriter so that MLog can receive it as a
            // single string.
            StringWriter buffer = new StringWriter();
            PrintWriter pw = new PrintWriter(buffer);
            e.printStackTrace(pw);
            MLog.i("WLinearLayoutManager", buffer.toString());
        }
    }
}
