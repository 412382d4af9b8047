package share;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;

import k.i.w.i.m.assemble.R;

/** Shares the app as a poster (type "poster"). */
public class PosterDialog extends ConfirmDialog {

    public PosterDialog(AppCompatActivity activity, String type) {
        super(activity, activity.getString(R.string.share_title), type);
    }
}
