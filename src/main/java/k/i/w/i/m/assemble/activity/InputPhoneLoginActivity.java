package k.i.w.i.m.assemble.activity;

import com.app.activity.BaseActivity;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.User;

import app.api.ApiHost;

/** A screen the router opens (AppRouter); a loaded user signs in here. */
public class InputPhoneLoginActivity extends BaseActivity {

    /** The user becomes the signed-in one and the main screen opens in place of this one. */
    public void onLoginSuccess(User user) {
        RuntimeData.getInstance().setUser(user);
        ApiHost.getInstance().getRouter().openMain("");
        finish();
    }
}
