package app.gift.dialog;

import androidx.appcompat.app.AppCompatActivity;
import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.TipPopup;

/** Tells that the user cannot join another family now. */
public class JoinFamilyLimitDialog extends ConfirmDialog {

    public JoinFamilyLimitDialog(AppCompatActivity activity, TipPopup tip) {
        super(activity, tip.getTitle(), tip.getContent());
        hideCancel();
    }
}
