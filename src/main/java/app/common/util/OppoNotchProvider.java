/*
 * Finds the notch on the maker's phones for an activity. hasNotch checks a package-manager system
 * feature. fetchNotchRects reads the notch corners from a system property through reflection and
 * turns the width and height into a rect with StatusBarHelper.calculateNotchRect. The callback
 * gets a one-rect list, or null when anything fails.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.app.util.StatusBarHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class OppoNotchProvider implements NotchProvider {

    @Override
    public void fetchNotchRects(Activity activity, NotchCallback callback) {
        try {
            // The notch is published as a system property "left,top:right,bottom".
            Class<?> properties = activity.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String value = (String) get.invoke(null, "ro.oppo.screen.heteromorphism");
            String[] corners = value.split(":");
            String[] leftTop = corners[0].split(",");
            String[] rightBottom = corners[1].split(",");
            // For example, "444,0:636,63" gives a width of 636-444=192 and a height of 63-0=63.
            int width = Integer.parseInt(rightBottom[0].trim()) - Integer.parseInt(leftTop[0].trim());
            int height = Integer.parseInt(rightBottom[1].trim()) - Integer.parseInt(leftTop[1].trim());
            List<Rect> list = new ArrayList<>();
            list.add(StatusBarHelper.calculateNotchRect(activity, width, height));
            callback.onRectsReady(list);
        } catch (Throwable e) {
            callback.onRectsReady(null);
        }
    }

    @Override
    public boolean hasNotch(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
