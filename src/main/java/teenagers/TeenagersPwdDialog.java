package teenagers;

import android.app.Dialog;

import com.app.activity.CoreActivity;
import com.app.dialog.ConfirmDialog;

import app.api.ApiHost;
import callback.OnConfirmListener;
import k.i.w.i.m.assemble.R;

/** Suggests teen mode while no teen password is set; confirm opens the teen-mode page. */
public class TeenagersPwdDialog extends ConfirmDialog {

    public TeenagersPwdDialog(CoreActivity activity, String title) {
        super(activity, title, "");
        setConfirmText(activity.getString(R.string.teenagers_open));
        setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                ApiHost.getInstance().getRouter().openTeenagers();
            }
        });
    }
}
