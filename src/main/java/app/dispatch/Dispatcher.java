package app.dispatch;

import java.util.List;

/**
 * Holds static methods only; the class is final and cannot be subclassed.
 */
public final class Dispatcher {

    public static void dispatch(PendingQueue pendingQueue, List consumers) {
    }
}
