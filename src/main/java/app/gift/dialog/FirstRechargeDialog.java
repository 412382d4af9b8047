/*
 * Shows the tip's title and content with only the confirm button.
 */
package app.gift.dialog;

import androidx.appcompat.app.AppCompatActivity;
import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.TipPopup;

/** The first-recharge offer the server pops up. */
public class FirstRechargeDialog extends ConfirmDialog {

    public FirstRechargeDialog(AppCompatActivity activity, TipPopup tip) {
        super(activity, tip.getTitle(), tip.getContent());
        // The cancel button is hidden, so confirm is the only choice.
        hideCancel();
    }
}
