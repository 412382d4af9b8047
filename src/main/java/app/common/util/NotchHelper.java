/*
 * Picks one notch provider per process and uses it to push a view below the status bar or screen
 * cutout. applyTopMargin first asks the provider whether a notch exists. If one does, it fetches
 * the cutout rects, possibly later on the UI thread, and only then computes the margin.
 * getTopInset turns the result into a pixel value, and setTopMargin writes it into the view's
 * layout params.
 */
package app.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.util.DeviceHelper;
import com.app.util.DisplayHelper;

import java.util.Iterator;
import java.util.List;

public class NotchHelper {

    /**
     * Created eagerly, so the provider is chosen once when the class loads and shared by every
     * caller.
     */
    public static final NotchHelper instance = new NotchHelper();
    /**
     * Stays null below Android O, and on O and O_MR1 for vendors not matched in createProvider;
     * callers must check for that.
     */
    public final NotchProvider provider;

    public static NotchHelper getInstance() {
        return instance;
    }

    public NotchHelper() {
        provider = createProvider();
    }

    public final NotchProvider createProvider() {
        // From Android P on, the platform cutout API is used regardless of vendor, so the vendor
        // branches only run on O and O_MR1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new PieNotchProvider();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (DeviceHelper.isHuawei()) {
                return new HuaweiNotchProvider();
            } else if (DeviceHelper.isOppo()) {
                return new OppoNotchProvider();
            } else if (DeviceHelper.isVivo()) {
                return new VivoNotchProvider();
            } else if (DeviceHelper.isXiaomi()) {
                return new XiaoMiNotchProvider();
            }
        }
        return null;
    }

    public void applyTopMargin(final Activity activity, final View view) {
        if (activity == null || view == null) return;

        // Starts with hasNotch false and rects null, so every path that finds no cutout falls back
        // to the status bar height.
        final NotchProvider.NotchInfo notchInfo = new NotchProvider.NotchInfo();

        if (provider != null && provider.hasNotch(activity)) {
            // The margin is set inside the callback because the rects may arrive later. The Pie
            // provider posts its work to the decor view.
            provider.fetchNotchRects(activity, new NotchProvider.NotchCallback() {
                @Override
                public void onRectsReady(List<Rect> rects) {
                    // Both a null list and an empty list leave notchInfo unchanged, so the status
                    // bar height is used.
                    if (rects != null && rects.size() > 0) {
                        notchInfo.hasNotch = true;
                        notchInfo.rects = rects;
                    }
                    setTopMargin(activity, view, notchInfo);
                }
            });
        } else {
            setTopMargin(activity, view, notchInfo);
        }
    }

    /**
     * Returns the first cutout rect's bottom plus 5dp in pixels. For example, a rect bottom of 80
     * gives 80 plus dp2px(5). A bottom of 0 uses the status bar height plus 5dp. If there is no
     * notch, or the first rect is null, it returns the plain status bar height without the extra
     * 5dp.
     */
    public int getTopInset(Activity activity, NotchProvider.NotchInfo notchInfo) {
        if (notchInfo.hasNotch) {
            // only the first cutout rect is considered
            Iterator<Rect> iterator = notchInfo.rects.iterator();
            if (iterator.hasNext()) {
                Rect rect = iterator.next();
                if (rect != null) {
                    int bottom = rect.bottom;
                    if (bottom == 0) {
                        bottom = DisplayHelper.getStatusBarHeight(activity);
                    }
                    return bottom + DisplayHelper.dp2px(5);
                }
            }
        }
        return DisplayHelper.getStatusBarHeight(activity);
    }

    public void setTopMargin(Activity activity, View view, NotchProvider.NotchInfo notchInfo) {
        // A view with no layout params yet is left alone, and so are layout param types other than
        // the four checked below.
        if(view.getLayoutParams() == null) return;
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getTopInset(activity, notchInfo);
            // Setting the params back on the view makes the view request a new layout, so the new
            // margin takes effect.
            view.setLayoutParams(params);
        }else if(view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getTopInset(activity, notchInfo);
            view.setLayoutParams(params);
        }else if(view.getLayoutParams() instanceof FrameLayout.LayoutParams){
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getTopInset(activity, notchInfo);
            view.setLayoutParams(params);
        }else if(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = getTopInset(activity, notchInfo);
            view.setLayoutParams(params);
        }
    }

}
