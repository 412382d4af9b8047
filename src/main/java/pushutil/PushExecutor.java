package pushutil;

import executor.AppExecutors;

/** Runs push work off the caller's thread. */
public final class PushExecutor {

    private PushExecutor() {
    }

    public static void execute(Runnable runnable) {
        AppExecutors.getInstance().getBackground().execute(runnable);
    }
}
