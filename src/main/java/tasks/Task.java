package tasks;

/**
 * A unit of work that a {@link TaskRunner} runs from the {@link TaskQueue} it belongs to. A task
 * belongs to at most one queue.
 */
public  abstract class Task{

    /**
     * Set once through initQueue.
     */
    public TaskQueue queue;
    public final String name;
    public final boolean cancelable;
    /**
     * -1 while the task isn't scheduled; beginTask resets it to -1.
     */
    public long nextExecuteTime;


    /**
     * Returns the delay in nanoseconds until the next execution of this task, or -1 if it should not
     * be executed again.
     */
    public abstract long runOnce();


    public final TaskQueue getQueue(){
        return queue;
    }

    /**
     * Binding the same queue again does nothing; binding a second queue throws
     * IllegalStateException.
     */
    public final void initQueue(TaskQueue newQueue){
        if (queue == newQueue) {
            return;
        } else if (!(queue == null)) {
            throw (new IllegalStateException("task is in multiple queues"));
        } else {
           queue =  newQueue;
        }
    }


    public final long getNextExecuteTime() {
        return this.nextExecuteTime;
    }


    public final String getName() {
        return this.name;
    }

    public final boolean isCancelable() {
        return this.cancelable;
    }

     
    /**
     * A new task is not yet scheduled.
     */
    public Task(String name, boolean cancelable) {
         
        super();
        this.name = name;
        this.cancelable = cancelable;
        this.nextExecuteTime = -1L;
    }

     
    @Override
    public String toString() {
        return this.name;
    }

     

    public final void setNextExecuteTime( long nextExecuteTime) {
        this.nextExecuteTime = nextExecuteTime;
    }


}
