// Stand-in for RxJava 2's Observer (obfuscated name f.a.i_2): a sub-interface of io.reactivex.Observer.
package f.a;

public interface i_2<T> extends io.reactivex.Observer<T> {
}
