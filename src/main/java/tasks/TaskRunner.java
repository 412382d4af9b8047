package tasks;

import common.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the tasks of its {@link TaskQueue}s on threads supplied by a {@link Backend}.
 *
 *
 *     While no task is due, one thread waits as coordinator until the next delayed task is due.
 *
 */
public final class TaskRunner   {

    /**
     * Exposes the runner's logger as an instance getter.
     */
    public static final Companion Companion = new Companion();
    /**
     * Process-wide runner built on a thread pool backend in the static block below.
     */
    public static  final TaskRunner shared;
    public final Runnable runnable;

    /**
     * Next queue number, so queue names start at "Q10000"; only changed under this runner's lock
     * in newQueue.
     */
    public int queueCounter ;
    public final List<TaskQueue> activeQueues ;
    public final List<TaskQueue> readyQueues ;
    /**
     * True while one thread is parked in backend.await inside getTask; guarded by this runner's
     * lock.
     */
    public boolean coordinatorWaiting;

    /**
     * nanoTime at which the waiting coordinator wakes; meaningful only while coordinatorWaiting is
     * true.
     */
    public long awaitDeadline;
    public final  Backend backend  ;
    public static final Logger logger = Logger.getLogger(TaskRunner.class.getName());
    /**
     * Supplies threads, the clock and waiting to a task runner.
     */
    public interface Backend {
        /**
         * Returns the current time in nanoseconds.
         */
        public long nanoTime();

        /**
         * Coordinate notify on [taskRunner] when its state may have changed.
         */
        public void signal(TaskRunner  taskRunner);

        /**
         * Schedule [runnable] for immediate execution.
         */
        public void execute(Runnable runnable);

        /**
         * Waits on [taskRunner] for up to [nanos] nanoseconds.
         */
        public void await( TaskRunner  taskRunner,long nanos) throws InterruptedException;
    }

    /**
     * A Backend backed by a concurrent queue and thread pool.
     */
    public static  final class ThreadPoolBackend implements Backend {

        public final  ThreadPoolExecutor executor ;

        public ThreadPoolBackend(  ThreadFactory threadFactory ) {
            // Core size 0 with a SynchronousQueue: each execute hands off to an idle thread or
            // creates one, and idle threads exit after 60 seconds.
            this.executor =(new ThreadPoolExecutor(
                    0, /* corePoolSize */
                    Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory));
        }



        @Override
        public void await(TaskRunner  taskRunner, long nanos) throws InterruptedException {
             
            // Splits nanos for Object.wait, e.g. 1500000 becomes ms 1 and ns 500000.
            long ms = nanos / 1000000L;
            long ns = nanos - (ms * 1000000L);
            // wait(0, 0) would block until notified, so a zero or negative wait returns at once.
            if (ms > 0 || nanos > 0) {
                taskRunner.wait(ms, (int) ns);
            }
        }
        @Override
        public void signal(final TaskRunner  taskRunner) {
             
            // Caller must hold the runner's monitor; wakes at most one waiter, normally the
            // coordinator.
            taskRunner.notify();
        }

        @Override
        public void execute(   Runnable runnable   ) {
             
         executor.execute(runnable);
        }

        @Override
        public long nanoTime() {
            return System.nanoTime();
        }
    }

public  static  final class  Companion{
  public final Logger getLogger() {
      return TaskRunner.logger;
  }
}
 static {
     shared = new TaskRunner(new ThreadPoolBackend(    Utils.threadFactory(Utils.clientName + " TaskRunner", true) ) ) ;
 }
    public TaskRunner(  Backend backend )   {
         
        this.backend = backend;
         
        queueCounter = 10000;

        activeQueues =new ArrayList<TaskQueue >();
        readyQueues = new ArrayList<TaskQueue >();
        runnable = new Runnable (){
            @Override
            public void run  () {
                // Each pass takes a task under the lock and runs it outside the lock; the thread
                // ends once getTask returns null.
                while (true) {
                    Task task;
                    synchronized (TaskRunner.this) {
                        task = getTask();
                    }
                    if (task != null) {
                        TaskQueue queue = task.getQueue();

                        // Timing is measured only when FINE logging is on.
                        long startTime = -1L;
                        boolean loggable =               logger.isLoggable(Level.FINE) ;
                        if (loggable) {
                            startTime = queue.getTaskRunner().getBackend().nanoTime();
                            TaskLogger.log(task, queue, "starting");
                        }

                        // Stays false if runTask throws; the exception still leaves this thread
                        // after the finally block.
                        boolean completedNormally = false;
                        try {
                            runTask(task);
                            completedNormally = true;
                        } finally {
                             
                            if (completedNormally) {
                                if (loggable) {
                                    TaskLogger.log(task, queue, "finished run in " + TaskLogger.formatDuration(queue.getTaskRunner().getBackend().nanoTime() - startTime));
                                }
                            } else {
                                // The task failed: start another thread to keep serving the queues.
                                backend.execute(this);
                                if (loggable) {
                                    TaskLogger.log(task, queue, "failed a run in " +  TaskLogger.formatDuration(queue.getTaskRunner().getBackend().nanoTime() - startTime));
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        };

    }


    /**
     * Computes the next task to execute, or null if no task is ready. May block if all tasks have
     * been executed but more are scheduled in the future.
     */
 public final Task getTask(){
      
      // Precondition: the caller holds this runner's lock.
      if (Utils.assertionsEnabled && !Thread.holdsLock (    this )) {
          Thread thread = Thread.currentThread();
           
          AssertionError error = new AssertionError("Thread " + thread.getName() + " MUST hold lock on " + this);
            
          throw (error);
      } else {
          while(true) {
              if (!this.readyQueues.isEmpty()) {
                  long now = this.backend.nanoTime();
                  boolean multipleReadyTasks =false;

                  // Decide which task to run: a task that is due now. As a snapshot in time we
                  // also capture the amount of time to sleep if no task is ready.
                  long sleepTimeNanos = Long.MAX_VALUE;
                  Task readyTask =   null;

                  // Relies on every ready queue having at least one future task.
                  for(Iterator<TaskQueue> iterator = this.readyQueues.iterator(); iterator.hasNext(); ) {
                      TaskQueue queue = iterator.next();
                      Task candidate = queue.getFutureTasks().get(0);
                      // If the task is scheduled in the future, don't run it yet.
                      long candidateDelayNanos = Math.max(0L, candidate.getNextExecuteTime() - now);
                      if (candidateDelayNanos > 0L) {
                          sleepTimeNanos = Math.min(candidateDelayNanos, sleepTimeNanos);
                          continue;
                      } else if (readyTask != null) {
                          // A second due task means another thread will be started, so the rest of
                          // the scan, including sleepTimeNanos, is not needed.
                          multipleReadyTasks = true;
                          break;
                      }

                      readyTask   =    candidate ;
                  }


                  if (readyTask != null) {
                      // We have a task to execute immediately.
                      this.beginTask(readyTask);
                      // Also start another thread if there's more work or scheduling to do.
                      if (multipleReadyTasks || !this.coordinatorWaiting && !this.readyQueues.isEmpty()) {
                          this.backend.execute(this.runnable);
                      }

                      return readyTask;
                  }

                  // If no tasks are ready to run: wake the waiting coordinator if needed, or become it and wait.
                  if (this.coordinatorWaiting) {
                      // Wake the coordinator only if this deadline is earlier than its own, e.g.
                      // 1s to sleep against 5s left.
                      if (sleepTimeNanos < this.awaitDeadline - now) {
                          this.backend.signal(this);
                      }

                      return null;
                  }

                  // No task is due and nobody is waiting, so this thread becomes the coordinator.
                  this.coordinatorWaiting = true;
                  this.awaitDeadline = now + sleepTimeNanos;

                  try {
                      // Object.wait releases the lock, so other threads can schedule or take tasks
                      // meanwhile.
                      this.backend.await(this, sleepTimeNanos);
                  } catch (InterruptedException e) {
                      // An interrupted coordinator cancels pending work and then rescans.
                      this.cancelAll();
                  } finally {
                      // Cleared even on failure, so a later thread can become coordinator.
                      this.coordinatorWaiting = false;
                  }
                  continue;
              }

              // Nothing is ready or scheduled: the caller's thread exits.
              return null;
          }
      }
  }


    /**
     * Starts execution of `task`.
     */
    public final void beginTask(Task task){
        if (Utils.assertionsEnabled && !Thread.holdsLock(this   )) {
            Thread thread = Thread.currentThread();
            
            AssertionError error = new AssertionError("Thread " + thread.getName() + " MUST hold lock on " + this   );
             
            throw (error);
        } else {
            // -1 marks the task as no longer scheduled.
            task.setNextExecuteTime(-1L);

            TaskQueue queue = task.getQueue();

            queue.getFutureTasks().remove(task);
            // A queue runs one task at a time, so it leaves the ready list while its task is
            // active.
            this.readyQueues.remove(queue);
            queue.setActiveTask(task);
            this.activeQueues.add(queue);
        }
    }

    /**
     * Marks the queue ready if it has pending tasks, then wakes the coordinator or starts a thread.
     */
    public final  void scheduleQueue(TaskQueue taskQueue){
         
        if (Utils.assertionsEnabled && !Thread.holdsLock(this    )) {
            Thread thread = Thread.currentThread();
             
            AssertionError error = new AssertionError("Thread " + thread.getName() + " MUST hold lock on " + this    );
             
            throw (error);
        } else {
            // A queue with an active task is left alone; finishTask re-adds it if tasks remain.
            if (taskQueue.getActiveTask() == null) {
                if (!taskQueue.getFutureTasks().isEmpty()) {
                   
                    Utils.addIfAbsent(this.readyQueues, taskQueue);
                } else {
                    this.readyQueues.remove(taskQueue);
                }
            }

            // A waiting coordinator rescans after the signal; otherwise a new thread does the
            // scan.
            if (this.coordinatorWaiting) {
                this.backend.signal(this);
            } else {
                this.backend.execute(this.runnable);
            }

        }
    }

    /**
     * Called from getTask with this runner's lock held.
     */
    public final void cancelAll() {
        // Walk backwards so that ready queues can be removed while iterating.
        for (int index = this.activeQueues.size() - 1; index >= 0; index--) {
            this.activeQueues.get(index).cancelAllAndDecide();
        }

        for (int index = this.readyQueues.size() - 1; index >= 0; index--) {
            TaskQueue queue = this.readyQueues.get(index);
            queue.cancelAllAndDecide();
            // Drops queues left with no tasks, so every ready queue keeps a future task.
            if (queue.getFutureTasks().isEmpty()) {
                readyQueues.remove(index);
            }
        }
    }





    /**
     * Finishes this task, and reschedules the delayed task if it exists.
     */
    public final void finishTask(Task task, long delayNanos){
        if (Utils.assertionsEnabled && !Thread.holdsLock(this   )) {
            Thread thread = Thread.currentThread();
             
            AssertionError error = new AssertionError("Thread " + thread.getName() + " MUST hold lock on " + this    );
             
            throw (error);
        } else {
            TaskQueue queue = task.getQueue();
             
            // The finished task must be its queue's active task.
            if (queue.getActiveTask() != task) {
                String message = "Check failed.";
                throw (new IllegalStateException(message));
            } else {
                // A cancel requested during the run blocks rescheduling.
                boolean canceled = queue.getCancelActiveTask();
                queue.setCancelActiveTask( false);
                queue.setActiveTask(null);
                this.activeQueues.remove(queue);
                // Reschedules only when runOnce returned a delay, the task wasn't cancelled and
                // the queue isn't shut down.
                if (delayNanos != -1L && !canceled && !queue.getShutdown()) {
                    queue.scheduleAndDecide(task, delayNanos, true);
                }

                if (!queue.getFutureTasks().isEmpty()) {
                    this.readyQueues.add(queue);
                }

            }
        }

}

   public final void runTask(Task task){
      
      // The task runs without the lock so other threads can schedule and take tasks meanwhile.
      if (Utils.assertionsEnabled && Thread.holdsLock(this)) {
          Thread thread = Thread.currentThread();

          AssertionError error = new AssertionError("Thread " + thread.getName() + " MUST NOT hold lock on " + this );

          throw  error;
      } else {
          Thread currentThread = Thread.currentThread();

              String oldName = currentThread.getName();
          // Thread carries the task's name during the run and gets its old name back afterwards.
          currentThread.setName(task.getName());

          // Stays -1 if runOnce throws, so a failed task isn't rescheduled.
          long delayNanos = -1L;
          try {
              delayNanos = task.runOnce();
          } finally {
              // Decide what to do with the task queue and scheduled task.
              synchronized(this) {
                  // finishTask runs even when the task throws, so the queue is never left with a
                  // stale active task.
                  this.finishTask(task, delayNanos);
              }
              currentThread.setName(oldName);
          }
      }
  }


  public final TaskQueue newQueue(){
      int index;
      synchronized(this) {
          // Numbered under the lock, so concurrent calls get distinct names.
          index = this.queueCounter++;
      }
      return new TaskQueue(this, "Q" + index);
  }

    public final Backend getBackend(){
        return this.backend;
    }


}
