/*
 * Wraps ConfirmDialog with the wish_manage_title string and an empty string as its second
 * argument; showDialog only calls show.
 */
package z.albert.wish_list_f.manage;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;

import k.i.w.i.m.assemble.R;

/** The user's wish list to manage. */
public class WishManageDialog extends ConfirmDialog {

    public WishManageDialog(AppCompatActivity activity) {
        super(activity, activity.getString(R.string.wish_manage_title), "");
    }

    public void showDialog() {
        show();
    }
}
