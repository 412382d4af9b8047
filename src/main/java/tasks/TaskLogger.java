package tasks;

import java.util.logging.Level;

/** Fine-level log lines of the task runner: the queue, the event and the task's name. */
public final class TaskLogger {

    private TaskLogger() {
    }

    public static void log(Task task, TaskQueue queue, String message) {
        if (TaskRunner.logger.isLoggable(Level.FINE)) {
            TaskRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.getName());
        }
    }

    /** A duration in nanoseconds as a fixed-width text, e.g. "  12 ms". */
    public static String formatDuration(long ns) {
        String s;
        if (ns <= -999_500_000L) {
            s = (ns - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (ns <= -999_500L) {
            s = (ns - 500_000L) / 1_000_000L + " ms";
        } else if (ns <= 0L) {
            s = (ns - 500L) / 1_000L + " µs";
        } else if (ns < 999_500L) {
            s = (ns + 500L) / 1_000L + " µs";
        } else if (ns < 999_500_000L) {
            s = (ns + 500_000L) / 1_000_000L + " ms";
        } else {
            s = (ns + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format("%6s", s);
    }
}
