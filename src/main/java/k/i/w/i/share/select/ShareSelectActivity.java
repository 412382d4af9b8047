package k.i.w.i.share.select;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class ShareSelectActivity extends BaseActivity {
}
