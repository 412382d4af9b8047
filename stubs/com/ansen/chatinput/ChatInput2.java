/* Stand-in for the ChatInput library's ChatInput2 (com.ansen.chatinput, not served): a text box with a send
   button; showing it focuses the box, hiding it clears the focus, send and typing are reported to the callback. */
package com.ansen.chatinput;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.model.protocol.bean.EmoticonImage;
import com.app.svga.SVGAImageView;

/**
 * A horizontal row holding an EditText and a send button. The button reports type 0, the box's
 * text and an empty extra through onSend, and each text change goes to the Callback's
 * onTextChanged. showInput and hideInput move the focus and the soft keyboard, and the focus
 * listener keeps showing equal to the box's focus. hideOnTouchOutside compares only the raw Y of a
 * down touch with the view's vertical span, so a touch beside the row within that span does not
 * hide it.
 */
public class ChatInput2 extends LinearLayout {

    /**
     * Reports of the input: the input was hidden, sent (type, text, extra), opened, or its text changed;
     * the panel's other reports do nothing unless a caller overrides them.
     */
    public interface Callback {
        void onHide();

        void onSend(int type, String text, String extra);

        default void onShow() {
        }

        default void pW4() {
        }

        default void onTextChanged(CharSequence text) {
        }

        default void sJ0(EmoticonImage emoticonImage) {
        }

        default void VK8(boolean status) {
        }

        default void yM6(SVGAImageView svgaImageView) {
        }

        default void VY9() {
        }

        default void Ij13() {
        }

        default void bn7() {
        }

        default void Zf11() {
        }

        default void Qy1() {
        }

        default void EL5(View v) {
        }
    }

    public final EditText editText;
    public final Button sendButton;
    private Callback callback;
    private boolean showing;
    private boolean haveSwitchButton = true;
    private boolean canOpenPanel;
    private boolean emoticonEnabled;

    public ChatInput2(Context context) {
        this(context, null);
    }

    public ChatInput2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(sendButton);
        sendButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSend(0, editText.getText().toString(), "");
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> showing = hasFocus);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback != null) {
                    callback.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public void setCallback(Callback callback) {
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

    public void setHaveSwitchButton(boolean haveSwitchButton) {
        this.haveSwitchButton = haveSwitchButton;
    }

    public void setCanOpenUEPanelView(boolean canOpenPanel) {
        this.canOpenPanel = canOpenPanel;
    }

    /** Turns the emoticon panel on or off. */
    public void setEmoticonEnabled(boolean enabled) {
        emoticonEnabled = enabled;
    }

    /** Shows the input with the keyboard. */
    public void showInput() {
        showing = true;
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
        if (callback != null) {
            callback.onShow();
        }
    }

    /** Hides the input and the keyboard. */
    public void hideInput() {
        boolean was = showing;
        showing = false;
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (was && callback != null) {
            callback.onHide();
        }
    }

    /** Whether the input is showing. */
    public boolean isShowing() {
        return showing;
    }

    /** A touch outside the input while it shows hides it and is consumed. */
    public boolean hideOnTouchOutside(MotionEvent ev) {
        if (!showing || ev.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int[] at = new int[2];
        getLocationOnScreen(at);
        if (ev.getRawY() >= at[1] && ev.getRawY() <= at[1] + getHeight()) {
            return false;
        }
        hideInput();
        return true;
    }

    /** Whether the box is empty. */
    public boolean isInputEmpty() {
        return TextUtils.isEmpty(editText.getText());
    }

    /** Lets go of the callback. */
    public void releaseCallback() {
        callback = null;
    }
}
