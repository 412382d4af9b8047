/*
 * Shows a fixed title from resources, empty content and only the confirm button.
 */
package app.gift.dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.InterAction;

import k.i.w.i.m.assemble.R;

/** Shows an interaction another user started. */
public class InterActionDialog extends ConfirmDialog {

    public InterActionDialog(AppCompatActivity activity, InterAction interAction) {
        super(activity, activity.getString(R.string.inter_action_title), "");
        hideCancel();
    }
}
