/*
 * Builds one centered row per option while the menu is being constructed, padded on every side. A
 * tap closes the menu first, then reports the row's position and option if a listener is set. The
 * listener is read at tap time, so it may be set after construction.
 */
package com.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.option.OptionItem;

import java.util.List;

/** A menu of options, one row each; choosing a row closes the menu and reports it. */
public class OptionDialog extends Dialog {
    private final List<OptionItem> items;
    private OnItemClickListener listener;

    public OptionDialog(Activity activity, List<OptionItem> items) {
        super(activity);
        this.items = items;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at density 2.0 this is 32, and the int cast drops fractions, so 16 ×
        // 1.33 = 21.28 gives 21.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(items.get(i).getName());
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position, this.items.get(position));
                }
            });
            list.addView(row);
        }
        setContentView(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OptionItem item);
    }
}
