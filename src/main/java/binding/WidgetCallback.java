package binding;

/** Told by the room presenter when the room's views are ready. */
public interface WidgetCallback {
    void onViewsReady();
}
