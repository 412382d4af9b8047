/*
 * Defines the contract for per-vendor notch detection. It pairs a synchronous hasNotch check with
 * a callback-based rect fetch, and the two fields of NotchInfo carry the combined result.
 */
package app.common.util;

import android.app.Activity;
import android.graphics.Rect;

import java.util.List;

public interface NotchProvider {

    interface NotchCallback {
        void onRectsReady(List<Rect> rects);
    }

    class NotchInfo {
        /**
         * Defaults to false, and rects to null, until a provider reports at least one rect.
         */
        public boolean hasNotch;
        public List<Rect> rects;
    }

    boolean hasNotch(Activity activity);
    void fetchNotchRects(Activity activity, NotchCallback callback);
}
