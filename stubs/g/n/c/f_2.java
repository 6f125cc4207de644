// Stand-in for Kotlin's DefaultConstructorMarker under the obfuscated name g.n.c.f_2: only passed as null.
package g.n.c;

public final class f_2 {
    private f_2() {
    }
}
