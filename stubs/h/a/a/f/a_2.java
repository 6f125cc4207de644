// Stand-in for zip4j's ProgressMonitor (obfuscated name h.a.a.f.a_2): state, operation and work of a zip task.
package h.a.a.f;

public class a_2 {
    /** State: 0 ready, 1 busy. */
    public int a;
    /** Set to ask a running task to stop. */
    public boolean e;

    private int currentOperation = -1;
    private long totalWork;
    private long workCompleted;

    public a_2() {
    }

    /** getState */
    public int a() {
        return a;
    }

    /** setCurrentOperation */
    public void a(int operation) {
        currentOperation = operation;
    }

    /** setTotalWork */
    public void a(long work) {
        totalWork = work;
        workCompleted = 0;
    }

    /** updateWorkCompleted */
    public void b(int work) {
        workCompleted += work;
    }
}
