/*
 * Builds a vertical column of centered text rows, one per option, while the sheet is being
 * constructed. Each row's tap goes through onItemClick with that row's position. onItemClick
 * dismisses the sheet before calling the listener, so the sheet is already closing when the
 * listener runs. The listener is read at tap time, so setListener may be called any time before a
 * tap.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.model.option.OptionItem;

/** A sheet of options, one row each; a tap hands the option to the listener and closes the sheet. */
public class ActionSheetDialog extends Dialog {

    public interface ActionSheetListener {
        void onItemClick(int position, OptionItem item);
    }

    private final List<OptionItem> items;
    private ActionSheetListener listener;

    public ActionSheetDialog(Activity activity, List<OptionItem> items) {
        super(activity);
        this.items = items;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // Each row captures its own final copy of i, so a tap on the third row calls
            // onItemClick(2) and reports items.get(2).
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(items.get(i).getName());
            row.setGravity(Gravity.CENTER);
            row.setPadding(0, 32, 0, 32);
            row.setOnClickListener(v -> onItemClick(position));
            list.addView(row);
        }
        setContentView(list);
    }

    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    public List<OptionItem> getItems() {
        return items;
    }

    /** The option at position was chosen. */
    public void onItemClick(int position) {
        dismiss();
        if (listener != null) {
            // position only comes from a row built over items, so it stays in range unless the
            // caller shrinks the list after construction, since the list is kept by reference.
            listener.onItemClick(position, items.get(position));
        }
    }
}
