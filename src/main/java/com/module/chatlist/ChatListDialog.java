package com.module.chatlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import k.i.w.i.m.assemble.R;

/** The chat list over the current screen. */
public class ChatListDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.chat_list_title);
        return title;
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
