package k.i.w.i.m.permissionmannager;

import com.app.activity.BaseActivity;

/** A screen the router opens (AppRouter). */
public class PermissionManagerActivityRabbit extends BaseActivity {
}
