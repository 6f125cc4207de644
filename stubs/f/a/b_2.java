// Stand-in for RxJava 2's Completable (obfuscated name f.a.b_2): a thin subclass of io.reactivex.Completable, so one instance serves callers of both names.
package f.a;

public abstract class b_2 extends io.reactivex.Completable {
}
