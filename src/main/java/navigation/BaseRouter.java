package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.model.RuntimeData;

/** The app's router: opens screens and links. The app's own router is set at start. */
public abstract class BaseRouter {
    private static BaseRouter router;

    public static BaseRouter getInstance() {
        return router;
    }

    public static void setInstance(BaseRouter appRouter) {
        router = appRouter;
    }

    /** Opens a link in the browser, from the screen in front. */
    public void openUrl(String url) {
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public abstract void openUserDetailById(int userId);
}
