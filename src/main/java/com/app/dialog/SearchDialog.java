/*
 * A dialog holding a single-line text field whose keyboard shows a search action. Every text
 * change goes to onInput with the whole current text. A search action with non-blank text closes
 * the dialog and sends the trimmed text to onSearch.
 */
package com.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** A search box: typing is reported as input, the keyboard's search action as a search. */
public class SearchDialog extends Dialog {
    private final EditText input;

    public SearchDialog(Context context, final SearchListener listener) {
        super(context);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, deletions included, so clearing the field sends an empty
                // string to onInput.
                listener.onInput(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            String text = input.getText().toString().trim();
            // Returning false for other actions or blank text, such as "   " which trims to "",
            // leaves the event to default handling and keeps the dialog open.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || TextUtils.isEmpty(text)) {
                return false;
            }
            dismiss();
            // listener is used here and in onInput without a null check, so it must not be null.
            listener.onSearch(text);
            return true;
        });
        setContentView(input);
    }

    public interface SearchListener {
        void onInput(String text);

        void onSearch(String text);
    }
}
