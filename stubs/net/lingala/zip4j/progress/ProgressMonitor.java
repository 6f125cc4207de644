// Stand-in for zip4j 1.3's ProgressMonitor (net.lingala.zip4j.progress.ProgressMonitor): state, operation and work of a zip task.
package net.lingala.zip4j.progress;

public class ProgressMonitor {
    public static final int STATE_READY = 0;
    public static final int STATE_BUSY = 1;

    public static final int OPERATION_NONE = -1;
    public static final int OPERATION_ADD = 0;
    public static final int OPERATION_EXTRACT = 1;

    public int state;
    /** Set to ask a running task to stop. */
    public boolean cancelAllTasks;

    private int currentOperation = OPERATION_NONE;
    private long totalWork;
    private long workCompleted;

    public ProgressMonitor() {
    }

    public int getState() {
        return state;
    }

    public void setCurrentOperation(int operation) {
        currentOperation = operation;
    }

    public void setTotalWork(long work) {
        totalWork = work;
        workCompleted = 0;
    }

    public void updateWorkCompleted(int work) {
        // No percentage is derived here, unlike zip4j, which updates percentDone from totalWork on
        // each call.
        workCompleted += work;
    }
}
