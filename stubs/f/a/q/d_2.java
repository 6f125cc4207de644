// Stand-in for RxJava 2's UndeliverableException (obfuscated name f.a.q.d_2; RxJava's class is final, so this one stands alone).
package f.a.q;

public final class d_2 extends IllegalStateException {
    public d_2(Throwable cause) {
        super("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with.", cause);
    }
}
