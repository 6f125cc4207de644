/*
 * Cancels a task's AsyncTask, interrupting its thread if it is running, unless no AsyncTask is set
 * or it has already finished.
 */
package app.util2;

import android.os.AsyncTask;

public final class TaskCanceller implements Runnable {
    public final Tasks.Task task;

    public TaskCanceller(Tasks.Task currentTask) {
        this.task = currentTask;
    }

    @Override
    public void run() {
        Tasks.Task t = this.task;
        AsyncTask task = t.asyncTask;

        if(task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            t.asyncTask.cancel(true);
        }
    }
}
