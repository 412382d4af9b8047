package share;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;

import k.i.w.i.m.assemble.R;

/** Shares the app as a link (type "link"). */
public class LinkDialog extends ConfirmDialog {

    public LinkDialog(AppCompatActivity activity, String type) {
        super(activity, activity.getString(R.string.share_title), type);
    }
}
