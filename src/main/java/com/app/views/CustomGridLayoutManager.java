package com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A vertical grid (one column for a list); callers treat it as a LinearLayoutManager. */
public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
