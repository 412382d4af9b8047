/*
 * Each method takes the BaseView as its first argument and has an empty body, so a call returns
 * without touching the view and never forwards to BaseView methods such as showProgress or
 * showToast.
 */
package app.base.mvp;

/**
 * Default no-op handlers for a {@link BaseView}.
 */
public final class ViewHelper {

    public static void showLoading(BaseView view) {

    }

    public static void hideLoading(BaseView view) {

    }

    public static void showNetError(BaseView view) {

    }

    public static void showErrorMessage(BaseView view, String message) {

    }

    public static void notifyDataRefresh(BaseView view) {

    }

    public static void showTextToast(BaseView view, String name) {

    }

    public static void showIntToast(BaseView view, int message) {

    }

    public static void onNetworkRecovered(BaseView view) {

    }

    /**
     * The parameters mirror the three-argument showProgress in BaseView, but all of them are
     * ignored.
     */
    public static void showProgressState(BaseView view,  int titleId,
            boolean canCancel,   boolean showTip) {
    }

    public static void dismissRequest(BaseView view) {
    }
}
