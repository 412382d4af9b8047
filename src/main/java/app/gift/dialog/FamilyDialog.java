/*
 * A confirm dialog whose title and button both use the family_enter text, with empty content.
 */
package app.gift.dialog;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.Family;

import app.api.ApiHost;
import callback.OnConfirmListener;
import k.i.w.i.m.assemble.R;

/** Invites the user into a family; confirm enters it through the router. */
public class FamilyDialog extends ConfirmDialog {

    public FamilyDialog(AppCompatActivity activity, final Family family) {
        super(activity, activity.getString(R.string.family_enter), "");
        setConfirmText(activity.getString(R.string.family_enter));
        // Confirming hands the family given at construction to the router from ApiHost, which
        // enters it by its id.
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                ApiHost.getInstance().getRouter().enterFamilyById(family);
            }
        });
    }
}
