package k.i.w.i.m.assemble.activity;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter): the audience side of a live room. */
public class KiwiSeeLiveActivity extends BaseActivity {

    /** Leaves the live room: the screen closes. */
    public void exitLiveRoom() {
        finish();
    }
}
