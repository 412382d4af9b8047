/*
 * Uses the application context to check whether the WeChat package is installed and to send plain
 * text to it through an ACTION_SEND intent. getInstance builds a new helper on each call.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.app.model.ShareB;

/** Shares links to WeChat (through the system's share sheet). */
public class ShareHelper {
    private final Context context;

    private ShareHelper(Context context) {
        // Keeping only the application context stops the helper from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    public boolean isWeChatInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void share(ShareB shareB) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.tencent.mm");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareB.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareB.getContent() + " " + shareB.getUrl());
        // A new task is required because the application context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
