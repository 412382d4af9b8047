/*
 * Builds a dialog whose view is a title above an empty frame, then places a ChatListFragmentAuth
 * into that frame as a child fragment once the view exists.
 */
package com.module.chatlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.chat.auth.list.ChatListFragmentAuth;

/** The chat list over the current screen: the title above the chat list (ChatListFragmentAuth). */
public class ChatListDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.chat_list_title);
        layout.addView(title);
        FrameLayout list = new FrameLayout(inflater.getContext());
        // A fresh view id gives the child fragment transaction a container to target.
        list.setId(View.generateViewId());
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child 1 is the frame, child 0 being the title; commitNow attaches the list before this
        // method returns.
        getChildFragmentManager().beginTransaction().replace(((ViewGroup) view).getChildAt(1).getId(), new ChatListFragmentAuth()).commitNow();
    }

    public boolean isDialogShowing() {
        // Returns false before the dialog is created or after it closes.
        return getDialog() != null && getDialog().isShowing();
    }
}
