package k.i.w.i.m.upgrade_remind;

import androidx.appcompat.app.AppCompatActivity;

import com.app.dialog.ConfirmDialog;
import com.app.model.protocol.bean.MedalWS;

import k.i.w.i.m.assemble.R;

/** Tells that a medal or noble level lit up; while a live activity is on, its name is shown. */
public class MedalNobleLightUpRemindDialog extends ConfirmDialog {

    public MedalNobleLightUpRemindDialog(AppCompatActivity activity) {
        super(activity, activity.getString(R.string.medal_light_up), "");
        hideCancel();
    }

    public void setUpgradeInfo(MedalWS.UpgradeInfo info, boolean activityReady, String activityName) {
        setTitleText(activityReady ? activityName : getContext().getString(R.string.medal_light_up));
        ((android.widget.TextView) findViewById(R.id.tv_content)).setText(info.getContent());
    }
}
