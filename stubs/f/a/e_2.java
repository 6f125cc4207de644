// Stand-in for RxJava 2's Maybe (obfuscated name f.a.e_2): a thin subclass of io.reactivex.Maybe, so one instance serves callers of both names.
package f.a;

public abstract class e_2<T> extends io.reactivex.Maybe<T> {
}
