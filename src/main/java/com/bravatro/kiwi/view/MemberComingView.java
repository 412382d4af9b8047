/*
 * Shows a member group's text in a plain text view. setData needs a non-null group, pause does
 * nothing, and release blanks the text.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.model.protocol.bean.MemberGroup;

/** "X entered the room" above the chat. */
public class MemberComingView extends TextView {
    public MemberComingView(Context context) {
        super(context);
    }

    public MemberComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(MemberGroup group) {
        setText(group.getContent());
    }

    public void pause() {
    }

    public void release() {
        setText("");
    }
}
