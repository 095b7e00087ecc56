package app.locale;

@Deprecated
public final class TaskGate {
    
    public boolean busy;
    public boolean closed;
    public Task task;
    
    /**
     * Closes the gate and runs the current task, if any. Does nothing if the gate is already closed.
     */
    public final void close() {
        Task task;
        // Only the first close gets past this block; busy holds setTask back until the task below
        // has returned.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
            busy = true;
            task = this.task;
        }
        if (task != null) {
            try {
                task.run();
            }
            catch (Throwable e) {
                // Busy is cleared and waiters are woken before the error propagates, so setTask
                // does not wait forever after a failing task.
                synchronized (this) {
                    busy = false;
                    notifyAll();
                }
                throw e;
            }
        }
        synchronized (this) {
            busy = false;
            notifyAll();
        }
    }
    
    /**
     * Sets new task that needs to be executed upon {@link #close()} call and also immediately if
     * {@link #closed} already true.
     */
    public final void setTask(Task task) {
        synchronized (this) {
            while (busy) {
                try {
                    // An interrupt does not end the wait; the loop goes on until close clears
                    // busy.
                    wait();
                }
                catch (InterruptedException e) {
                    // do nothing
                }
            }
            if (this.task == task) {
                return;
            }
            this.task = task;
            if (!closed || task == null) {
                return;
            }
        }
        // Runs outside the lock, as close does.
        task.run();
    }
    
    public interface Task {
        void run();
    }
}
