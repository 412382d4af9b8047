package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.live.live.finish.FinishLiveWidgetKiwi;

/** The host's screen after a live ends (AppRouter.showFinishLive): the room id comes as the param. */
public class KiwiFinishLiveActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finish_live_kiwi);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        FinishLiveWidgetKiwi widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
