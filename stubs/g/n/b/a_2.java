// Stand-in for Kotlin's Function0 under the obfuscated name g.n.b.a_2: kotlin.jvm.functions.Function0 under another name.
package g.n.b;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
