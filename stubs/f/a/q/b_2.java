// Stand-in for RxJava 2's MissingBackpressureException (obfuscated name f.a.q.b_2; RxJava's class is final, so this one stands alone).
package f.a.q;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
