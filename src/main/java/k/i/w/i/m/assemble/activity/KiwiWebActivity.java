package k.i.w.i.m.assemble.activity;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter): the app's web screen, the page's address is the Intent's data. */
public class KiwiWebActivity extends BaseActivity {
}
