package common;

import java.util.List;
import java.util.concurrent.ThreadFactory;

/** Small helpers shared by the task runner. */
public final class Utils {
    /** Whether lock checks run: on when the JVM runs with assertions enabled (-ea). */
    public static final boolean assertionsEnabled = Utils.class.desiredAssertionStatus();

    /** The name that the runner's threads carry. */
    public static final String clientName = "app";

    private Utils() {
    }

    public static ThreadFactory threadFactory(final String name, final boolean daemon) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(daemon);
                return thread;
            }
        };
    }

    public static <T> void addIfAbsent(List<T> list, T element) {
        if (!list.contains(element)) {
            list.add(element);
        }
    }
}
