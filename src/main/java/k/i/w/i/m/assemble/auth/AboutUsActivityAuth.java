package k.i.w.i.m.assemble.auth;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class AboutUsActivityAuth extends BaseActivity {
}
