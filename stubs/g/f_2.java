// Stand-in for Kotlin's Pair (obfuscated name g.f_2): two values, a the first and c the second. kotlin.Pair is final and has no public fields, so this is a class of its own.
package g;

public class f_2<A, B> {
    /** first */
    public final A a;
    /** second */
    public final B c;

    public f_2(A a, B c) {
        this.a = a;
        this.c = c;
    }
}
