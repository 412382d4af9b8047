/*
 * Asks the vendor utility class through reflection whether the screen has a notch and for its
 * size. A class, method or cast failure never reaches the caller; it becomes a false result or a
 * null rect list. Reflection lets the code compile and load on devices where that vendor class
 * does not exist.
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
public class HuaweiNotchProvider implements NotchProvider {

    @Override
    public void fetchNotchRects(Activity activity, NotchCallback callback) {
        try {
            ClassLoader cl = activity.getClassLoader();
            // The class is looked up by name at run time, so on other devices this throws and
            // control falls to the catch below.
            Class notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = notchSizeUtil.getMethod("getNotchSize");
            // The method is static, so the receiver passed to invoke is ignored by reflection and
            // only the returned int array matters.
            int[] result = (int[]) get.invoke(notchSizeUtil);
            List<Rect> list = new ArrayList<>();
            // Only the first two entries of the array are used, and they are turned into a single
            // rect, so the list always has exactly one element.
            list.add(StatusBarHelper.calculateNotchRect(activity, result[0], result[1]));
            callback.onRectsReady(list);
        } catch (Throwable e) {
            // Any failure, including a short array, reports null rects, which NotchHelper treats
            // as having no notch.
            callback.onRectsReady(null);
        }
    }

    @Override
    public boolean hasNotch(Activity activity) {
        // 华为刘海屏判断
        boolean hasNotch = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class notchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = notchSizeUtil.getMethod("hasNotchInScreen");
            // The result stays false unless the reflective call succeeds and returns true.
            hasNotch = (boolean) get.invoke(notchSizeUtil);
        } catch (Throwable e) {

        }
        return hasNotch;
    }
}
