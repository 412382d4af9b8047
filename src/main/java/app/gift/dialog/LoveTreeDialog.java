/*
 * Shows the tip's title and content with only the confirm button left.
 */
package app.gift.dialog;

import androidx.appcompat.app.AppCompatActivity;
import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.TipPopup;

/** The love-tree popup the server sends. */
public class LoveTreeDialog extends ConfirmDialog {

    public LoveTreeDialog(AppCompatActivity activity, TipPopup tip) {
        super(activity, tip.getTitle(), tip.getContent());
        hideCancel();
    }
}
