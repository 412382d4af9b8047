package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * A set of tasks that run one at a time, in order of their execute time, on a {@link TaskRunner}.
 * Every change is made under the runner's lock.
 */
public final class TaskQueue {
    public final TaskRunner taskRunner;
    public final String name;
    public boolean shutdown;
    /** The task that is running now, or null. */
    public Task activeTask;
    /** Scheduled tasks, ordered by their execute time. */
    public final List<Task> futureTasks = new ArrayList<>();
    /** True when the active task should not be scheduled again once it ends. */
    public boolean cancelActiveTask;

    public TaskQueue(TaskRunner taskRunner, String name) {
        this.taskRunner = taskRunner;
        this.name = name;
    }

    /**
     * Runs the task after delayNanos. On a shut-down queue a cancelable task is dropped and any
     * other task is rejected.
     */
    public void schedule(Task task, long delayNanos) {
        synchronized (taskRunner) {
            if (shutdown) {
                if (task.isCancelable()) {
                    TaskLogger.log(task, this, "schedule canceled (queue is shutdown)");
                    return;
                }
                TaskLogger.log(task, this, "schedule failed (queue is shutdown)");
                throw new RejectedExecutionException();
            }
            if (scheduleAndDecide(task, delayNanos, false)) {
                taskRunner.scheduleQueue(this);
            }
        }
    }

    /**
     * Places the task by its execute time and returns true when it became the queue's first task.
     * A task already scheduled earlier keeps its place.
     */
    public boolean scheduleAndDecide(Task task, long delayNanos, boolean recurrence) {
        task.initQueue(this);
        long now = taskRunner.getBackend().nanoTime();
        long executeNanoTime = now + delayNanos;
        int existingIndex = futureTasks.indexOf(task);
        if (existingIndex != -1) {
            if (task.getNextExecuteTime() <= executeNanoTime) {
                TaskLogger.log(task, this, "already scheduled");
                return false;
            }
            futureTasks.remove(existingIndex);
        }
        task.setNextExecuteTime(executeNanoTime);
        TaskLogger.log(task, this, (recurrence ? "run again after " : "scheduled after ")
                + TaskLogger.formatDuration(delayNanos));
        int insertAt = futureTasks.size();
        for (int i = 0; i < futureTasks.size(); i++) {
            if (futureTasks.get(i).getNextExecuteTime() - now > delayNanos) {
                insertAt = i;
                break;
            }
        }
        futureTasks.add(insertAt, task);
        return insertAt == 0;
    }

    /** Drops the cancelable scheduled tasks and keeps the active one from running again. */
    public void cancelAll() {
        synchronized (taskRunner) {
            if (cancelAllAndDecide()) {
                taskRunner.scheduleQueue(this);
            }
        }
    }

    /** Cancels as cancelAll does and refuses later tasks. */
    public void shutdown() {
        synchronized (taskRunner) {
            shutdown = true;
            if (cancelAllAndDecide()) {
                taskRunner.scheduleQueue(this);
            }
        }
    }

    /** Returns true when a scheduled task was removed. */
    public boolean cancelAllAndDecide() {
        if (activeTask != null && activeTask.isCancelable()) {
            cancelActiveTask = true;
        }
        boolean tasksCanceled = false;
        for (int i = futureTasks.size() - 1; i >= 0; i--) {
            Task task = futureTasks.get(i);
            if (task.isCancelable()) {
                TaskLogger.log(task, this, "canceled");
                futureTasks.remove(i);
                tasksCanceled = true;
            }
        }
        return tasksCanceled;
    }

    public TaskRunner getTaskRunner() {
        return taskRunner;
    }

    public List<Task> getFutureTasks() {
        return futureTasks;
    }

    public Task getActiveTask() {
        return activeTask;
    }

    public void setActiveTask(Task activeTask) {
        this.activeTask = activeTask;
    }

    public boolean getCancelActiveTask() {
        return cancelActiveTask;
    }

    public void setCancelActiveTask(boolean cancelActiveTask) {
        this.cancelActiveTask = cancelActiveTask;
    }

    public boolean getShutdown() {
        return shutdown;
    }

    @Override
    public String toString() {
        return name;
    }
}
