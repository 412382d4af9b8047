/* Stand-in for the ansen chat-input panel (not served): a text box and a send button that report to the callback. */
package com.ansen.chatinput;

import android.content.Context;
import android.text.Editable;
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

public class ChatInput2 extends LinearLayout {
    /** The panel's callback: XU10 sends, Pd2 reports the text, Kw12 opened, YX3 closed. */
    public interface Fr25_2 {
        void YX3();

        void Kw12();

        void pW4();

        void Pd2(CharSequence text);

        void sJ0(EmoticonImage emoticonImage);

        void XU10(int type, String message, String extraInfo);

        void VK8(boolean status);

        void yM6(SVGAImageView svgaImageView);

        void VY9();

        void Ij13();

        void bn7();

        void Zf11();

        void Qy1();

        void EL5(View v);
    }

    private final EditText editText;
    private final Button sendButton;
    private Fr25_2 callback;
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
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setText("发送");
        addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sendButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.XU10(0, editText.getText().toString(), "");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (callback != null) {
                    callback.Pd2(s);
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

    public void setCallback(Fr25_2 callback) {
        this.callback = callback;
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    public void setHaveSwitchButton(boolean haveSwitchButton) {
        this.haveSwitchButton = haveSwitchButton;
    }

    public void setCanOpenUEPanelView(boolean canOpenPanel) {
        this.canOpenPanel = canOpenPanel;
    }

    /** Turns the emoticon panel on or off. */
    public void OY72(boolean enabled) {
        emoticonEnabled = enabled;
    }

    /** Opens the input with the keyboard. */
    public void vn90() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
        if (callback != null) {
            callback.Kw12();
        }
    }

    /** Closes the input and the keyboard. */
    public void CU53() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        if (callback != null) {
            callback.YX3();
        }
    }

    /** A touch outside the input closes it. */
    public void BM70(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && getVisibility() == VISIBLE) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            if (event.getRawY() < location[1]) {
                CU53();
            }
        }
    }

    /** Lets go of the callback. */
    public void ju73() {
        callback = null;
    }
}
