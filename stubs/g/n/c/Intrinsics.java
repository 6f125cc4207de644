// Stand-in for Kotlin's Intrinsics under the obfuscated name g.n.c.Intrinsics: a thin subclass of g.n.c.i_2 with the real name of checkNotNullParameter, handed on to kotlin.jvm.internal.Intrinsics.
package g.n.c;

public final class Intrinsics extends i_2 {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String parameterName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, parameterName);
    }
}
