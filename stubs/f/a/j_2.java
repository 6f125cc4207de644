// Stand-in for RxJava 2's Scheduler (obfuscated name f.a.j_2): a thin subclass of io.reactivex.Scheduler, so one instance serves callers of both names.
package f.a;

public abstract class j_2 extends io.reactivex.Scheduler {
}
