package mvp;

import com.app.dialog.TipDialog;

import k.i.w.i.m.yuanfen.YuanFenTabFragmentRabbit;

/** The filter dialog's answer: a chosen filter is handed to the home tab. */
public class FilterDialogCallback implements TipDialog.Callback {
    private final YuanFenTabFragmentRabbit fragment;

    public FilterDialogCallback(YuanFenTabFragmentRabbit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String tag) {
        fragment.onFilterChanged(tag, "");
    }

    @Override
    public void onCancel(String tag, String extand) {
    }
}
