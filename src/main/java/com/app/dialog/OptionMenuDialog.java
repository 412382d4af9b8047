/*
 * Reuses the action sheet unchanged and only adapts its listener type.
 */
package com.app.dialog;

import android.app.Activity;

import java.util.List;

import app.model.option.OptionItem;

/** The option sheet of a list row's "more" button. */
public class OptionMenuDialog extends ActionSheetDialog {

    public interface OnOptionClickListener {
        void onOptionClick(int position, OptionItem item);
    }

    public OptionMenuDialog(Activity activity, List<OptionItem> items) {
        super(activity, items);
    }

    public void setOnOptionClickListener(OnOptionClickListener listener) {
        // The method reference wraps the listener as an ActionSheetListener; a null listener stays
        // null, leaving the sheet with no listener.
        setListener(listener == null ? null : listener::onOptionClick);
    }
}
