// Stand-in for RxJava 2's Observable (obfuscated name f.a.g_2): a thin subclass of io.reactivex.Observable, so one instance serves callers of both names.
package f.a;

public abstract class g_2<T> extends io.reactivex.Observable<T> {
}
