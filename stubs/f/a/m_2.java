// Stand-in for RxJava 2's SingleObserver (obfuscated name f.a.m_2): a sub-interface of io.reactivex.SingleObserver.
package f.a;

public interface m_2<T> extends io.reactivex.SingleObserver<T> {
}
