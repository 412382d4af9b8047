package binding;

/** The default body of WidgetCallback.onViewsReady: nothing to do. */
public final class WidgetCallbackDefaults {
    private WidgetCallbackDefaults() {
    }

    public static void onViewsReady(WidgetCallback callback) {
    }
}
