// Stand-in for the push SDK's callback result under its obfuscated name a.m.o.b_2: data a, exception b.
package a.m.o;

public class b_2<T, E extends Exception> {
    public final T a;
    public final E b;

    public b_2(T data, E exception) {
        a = data;
        b = exception;
    }

    /** Whether the result is a success. */
    public boolean a() {
        return b == null;
    }
}
