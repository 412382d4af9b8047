package com.torviren.livemessage.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The chat list's layout: one column, newest at the bottom. */
public class ScrollLayoutManager extends LinearLayoutManager {

    public ScrollLayoutManager(Context context) {
        super(context);
    }
}
