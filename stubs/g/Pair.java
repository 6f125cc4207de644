// Stand-in for Kotlin's Pair under the obfuscated name g.Pair: a thin subclass of g.f_2, which holds the two values.
package g;

public class Pair<A, B> extends f_2<A, B> {
    public Pair(A first, B second) {
        super(first, second);
    }
}
