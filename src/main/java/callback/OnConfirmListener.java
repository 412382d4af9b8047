package callback;

import android.app.Dialog;

/** Told when the user confirms a dialog. */
public interface OnConfirmListener {
    void confirm(Dialog dialog);
}
