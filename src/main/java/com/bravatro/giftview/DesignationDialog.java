/*
 * Builds a dialog from one layout and wires its confirm text to hand the given designation,
 * unchanged, to the listener. Pressing confirm does not dismiss the dialog, and with a null
 * listener the press does nothing.
 */
package com.bravatro.giftview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.model.protocol.bean.Designation;
import com.y.c.m.giftview.R;

/** Shows a designation given to a user; its confirm button hands the designation on. */
public class DesignationDialog extends Dialog {

    public interface DesignationListener {
        void onDesignationSelected(Designation designation);
    }

    public DesignationDialog(Context context, final Designation designation, final DesignationListener listener) {
        super(context);
        setContentView(R.layout.dialog_designation);
        // The layout must contain this view, or the next line fails on null.
        TextView confirm = findViewById(R.id.tv_designation_confirm);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDesignationSelected(designation);
            }
        });
    }
}
