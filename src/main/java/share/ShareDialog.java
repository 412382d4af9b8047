/*
 * A confirm dialog with the share title and an empty message. Only the confirm listener is set
 * here, and it hands the ShareParam to the router's share-select screen.
 */
package share;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.ShareParam;

import app.api.ApiHost;
import callback.OnConfirmListener;
import k.i.w.i.m.assemble.R;

/** Shares what the param names; confirm picks the friends to share with. */
public class ShareDialog extends ConfirmDialog {

    public ShareDialog(AppCompatActivity activity, final ShareParam shareParam) {
        super(activity, activity.getString(R.string.share_title), "");
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                // shareParam is the object given to the constructor, captured by the listener.
                ApiHost.getInstance().getRouter().openShareSelect(shareParam);
            }
        });
    }
}
