/*
 * Reports the notch on the maker's phones. hasNotch asks the system's FtFeature class through
 * reflection. fetchNotchRects builds one rect from a fixed 100x27dp size with
 * StatusBarHelper.calculateNotchRect and does not check hasNotch itself.
 */
package app.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

import com.app.util.DisplayHelper;
import com.app.util.StatusBarHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
public class VivoNotchProvider implements NotchProvider {
    /** FtFeature's flag for a notch in the screen. */
    private static final int NOTCH_IN_SCREEN = 0x00000020;

    @Override
    public void fetchNotchRects(Activity activity, NotchCallback callback) {
        // The maker gives one notch size for its phones: 100dp wide and 27dp high.
        List<Rect> list = new ArrayList<>();
        list.add(StatusBarHelper.calculateNotchRect(activity, DisplayHelper.dp2px(100), DisplayHelper.dp2px(27)));
        callback.onRectsReady(list);
    }

    @Override
    public boolean hasNotch(Activity activity) {
        try {
            Class<?> feature = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method isFeatureSupport = feature.getMethod("isFeatureSupport", int.class);
            // The method is static, so invoke takes null as its receiver, and the Boolean it
            // returns is unboxed.
            return (boolean) isFeatureSupport.invoke(null, NOTCH_IN_SCREEN);
        } catch (Throwable e) {
            // Any reflection failure, such as the class being absent on other phones, reads as no
            // notch.
            return false;
        }
    }
}
