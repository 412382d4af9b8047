/*
 * Checks a task runner whose shared instance hands out queues that run tasks after delays given in
 * nanoseconds. A task repeats after the delay its runOnce returns, or stops on -1. Each run
 * records "name:thread" in runs, because the tests expect the runner thread to carry the task's
 * name. The tests cover run order, survival after a thrown exception, shutdown, and a task's tie
 * to one queue.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskRunnerTest {
    /**
     * Tasks add to this list from runner threads while the test thread reads it, so it is a
     * thread-safe list.
     */
    private final List<String> runs = new CopyOnWriteArrayList<>();

    /** A task that records its runs and the thread's name, and repeats after 1 ms until it has run `times` times. */
    private Task task(final String name, final boolean cancelable, final int times, final CountDownLatch done) {
        return new Task(name, cancelable) {
            int count;

            @Override
            public long runOnce() {
                runs.add(name + ":" + Thread.currentThread().getName());
                done.countDown();
                // The task asks for another run in 1 ms until count reaches times. For times 3 it
                // returns 1 ms, 1 ms, then -1, which gives three runs.
                return ++count < times ? 1_000_000L : -1L;
            }
        };
    }

    @Test
    public void runsDueTasksInTimeOrderAndRepeats() throws Exception {
        TaskQueue queue = TaskRunner.shared.newQueue();
        // The latch counts 4 runs: three of "now" and one of "late".
        CountDownLatch done = new CountDownLatch(4);
        queue.schedule(task("late", true, 1, done), 300_000_000L);
        queue.schedule(task("now", true, 3, done), 0L);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[now:now, now:now, now:now, late:late]", runs.toString());
        // The 20 ms wait shows that no extra runs follow the fourth.
        Thread.sleep(20);
        assertEquals(4, runs.size());
        assertTrue(queue.getFutureTasks().isEmpty());
    }

    @Test
    public void aTaskThatThrowsDoesNotStopTheQueue() throws Exception {
        TaskQueue queue = TaskRunner.shared.newQueue();
        CountDownLatch done = new CountDownLatch(1);
        queue.schedule(new Task("boom", true) {
            @Override
            public long runOnce() {
                throw new IllegalStateException("boom");
            }
        }, 0L);
        // "after" still runs 5 ms later, even though the earlier task threw.
        queue.schedule(task("after", true, 1, done), 5_000_000L);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[after:after]", runs.toString());
    }

    @Test
    public void aShutDownQueueDropsCancelableTasksAndRejectsOthers() throws Exception {
        TaskQueue queue = TaskRunner.shared.newQueue();
        CountDownLatch never = new CountDownLatch(1);
        // With a 1 s delay, this task is still pending when the queue shuts down.
        queue.schedule(task("pending", true, 1, never), 1_000_000_000L);
        queue.shutdown();
        assertTrue(queue.getFutureTasks().isEmpty());
        // A cancelable task scheduled after shutdown is dropped without an error, while the
        // non-cancelable one is rejected.
        queue.schedule(task("later", true, 1, never), 0L);
        try {
            queue.schedule(task("kept", false, 1, never), 0L);
            fail();
        } catch (RejectedExecutionException expected) {
        }
        // The latch staying at 1 for 50 ms shows that none of the three tasks ran.
        assertFalse(never.await(50, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aTaskBelongsToOneQueue() {
        Task task = task("one", true, 1, new CountDownLatch(1));
        TaskRunner runner = TaskRunner.shared;
        runner.newQueue().schedule(task, 1_000_000_000L);
        try {
            runner.newQueue().schedule(task, 0L);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Cancelling the first queue keeps the 1 s task from running after the test ends.
        task.getQueue().cancelAll();
    }
}
