package filter;

import android.content.Context;

import com.app.dialog.TipDialog;

/** Chooses whom the recommend page shows; the choice ("all", "online") goes to the callback as its tag. */
public class FilterDialog {
    private final TipDialog dialog;

    public FilterDialog(Context context, final TipDialog.Callback callback) {
        dialog = new TipDialog(context, "筛选", "只看在线的人？", "全部", "在线", new TipDialog.Callback() {
            @Override
            public void onConfirm(String tag) {
                callback.onConfirm("online");
            }

            @Override
            public void onCancel(String tag, String extand) {
                callback.onConfirm("all");
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
