// Stand-in for Kotlin's Function1 under the obfuscated name g.n.b.Function1: kotlin.jvm.functions.Function1 under another name.
package g.n.b;

public interface Function1<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
