package binding;

/** The default body of WidgetCallback.onViewsReady: nothing to do. */
public final class ViewBinder {
    private ViewBinder() {
    }

    public static void onViewsReady(WidgetCallback callback) {
    }
}
