/*
 * Reports the notch on the maker's phones. hasNotch reads an integer system property through
 * reflection and counts only the value 1 as a notch. fetchNotchRects looks up the system's
 * notch_width and notch_height dimension resources and passes their pixel sizes to
 * StatusBarHelper.calculateNotchRect.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;

import com.app.util.StatusBarHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class XiaoMiNotchProvider implements NotchProvider {

    @Override
    public void fetchNotchRects(Activity activity, NotchCallback callback) {
        // The notch size comes from the system's notch_width and notch_height dimensions.
        Resources resources = activity.getResources();
        int widthId = resources.getIdentifier("notch_width", "dimen", "android");
        int heightId = resources.getIdentifier("notch_height", "dimen", "android");
        // getIdentifier returns 0 for a missing resource, so if either dimension is absent the
        // callback gets null instead of a rect.
        if (widthId <= 0 || heightId <= 0) {
            callback.onRectsReady(null);
            return;
        }
        List<Rect> list = new ArrayList<>();
        list.add(StatusBarHelper.calculateNotchRect(activity,
                resources.getDimensionPixelSize(widthId), resources.getDimensionPixelSize(heightId)));
        callback.onRectsReady(list);
    }

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            Class<?> properties = activity.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            // The default of 0 means an unset property counts as no notch.
            return (int) getInt.invoke(null, "ro.miui.notch", 0) == 1;
        } catch (Throwable e) {
            return false;
        }
    }
}
