package k.i.w.i.m.assemble.activity;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class KiwiCreateLantaRenActivity extends BaseActivity {
}
