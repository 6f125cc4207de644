// Stand-in for RxJava 2's OnErrorNotImplementedException (obfuscated name f.a.q.a_2; RxJava's class is final, so this one stands alone).
package f.a.q;

public final class a_2 extends RuntimeException {
    public a_2(Throwable cause) {
        super(cause);
    }
}
