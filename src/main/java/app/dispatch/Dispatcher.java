package app.dispatch;

import java.util.List;

/**
 * Holds static methods only; the class is final and cannot be subclassed.
 */
public final class Dispatcher {

    /** Shows the posts handed over: the whole list is redrawn and autoplay restarts. */
    public static void dispatch(DynamicListView view, List dynamics) {
        view.onDataChanged(dynamics == null || dynamics.isEmpty(), -2);
    }
}
