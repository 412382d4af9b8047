package app.dispatch;

import java.util.List;

/**
 * Holds static methods only; the class is final and cannot be subclassed.
 */
public final class Dispatcher {

    /** Shows the posts handed over: the whole list is redrawn and autoplay restarts. */
    public static void dispatch(PendingQueue pendingQueue, List consumers) {
        pendingQueue.onDataChanged(consumers == null || consumers.isEmpty(), -2);
    }
}
