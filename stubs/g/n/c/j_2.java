// Stand-in for Kotlin's Lambda under the obfuscated name g.n.c.j_2: the base of a function class, knowing its arity; the class itself names the function type it implements.
package g.n.c;

public abstract class j_2<R> {
    public final int arity;

    public j_2(int arity) {
        this.arity = arity;
    }
}
