// Stand-in for the ChatInput library's ChatInput2 (com.ansen.chatinput, not served): a text box with a send
// button; showing it focuses the box, hiding it clears the focus, send hands the text to the callback.
package com.ansen.chatinput;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ChatInput2 extends LinearLayout {

    /** Reports of the input: Fr25_2.YX3 = the input was hidden, XU10 = send (type, text, extra). */
    public interface Fr25_2 {
        void YX3();

        void XU10(int type, String text, String extra);
    }

    public final EditText editText;
    public final Button sendButton;
    private Fr25_2 callback;
    private boolean showing;

    public ChatInput2(Context context) {
        this(context, null);
    }

    public ChatInput2(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        sendButton = new Button(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton);
        sendButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.XU10(0, editText.getText().toString(), "");
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> showing = hasFocus);
    }

    public void setCallback(Fr25_2 callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public CharSequence getHint() {
        return editText.getHint();
    }

    public void setMaxEms(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setShowBottom(boolean show) {
    }

    public void setShowVoiceBtn(boolean show) {
    }

    public void setBtnText(String text) {
        sendButton.setText(text);
    }

    /** Shows the input. */
    public void vn90() {
        showing = true;
        editText.requestFocus();
    }

    /** Hides the input. */
    public void CU53() {
        boolean was = showing;
        showing = false;
        editText.clearFocus();
        if (was && callback != null) {
            callback.YX3();
        }
    }

    /** Whether the input is showing. */
    public boolean RR65() {
        return showing;
    }

    /** A touch outside the input while it shows hides it and is consumed. */
    public boolean BM70(MotionEvent ev) {
        if (!showing || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int[] at = new int[2];
        getLocationOnScreen(at);
        if (ev.getRawY() >= at[1] && ev.getRawY() <= at[1] + getHeight()) {
            return false;
        }
        CU53();
        return true;
    }

    /** Whether the box is empty. */
    public boolean zx60() {
        return TextUtils.isEmpty(editText.getText());
    }
}
