// Stand-in for RxJava 2's Flowable (obfuscated name f.a.d_2): a thin subclass of io.reactivex.Flowable, so one instance serves callers of both names.
package f.a;

public abstract class d_2<T> extends io.reactivex.Flowable<T> {
}
