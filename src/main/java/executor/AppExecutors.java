package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's executors: one for background work and the main thread. */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService background = Executors.newCachedThreadPool();
    private final MainThreadExecutor mainThread = new MainThreadExecutor();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    /** The main thread: the plugin loads that use it show their progress on the screen. */
    public Executor getExecutor() {
        return mainThread;
    }

    public Executor getBackground() {
        return background;
    }

    public MainThreadExecutor mainThread() {
        return mainThread;
    }

    /** Runs on the main thread, now or after a delay. */
    public static final class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }

        public void postDelayed(Runnable command, long delayMillis) {
            handler.postDelayed(command, delayMillis);
        }
    }
}
