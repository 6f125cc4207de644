// Stand-in for Kotlin's StringsKt under the obfuscated name g.r.StringsKt: a thin subclass of g.r.k_2 with the real name of isBlank, handed on to kotlin.text.StringsKt.
package g.r;

public final class StringsKt extends k_2 {
    private StringsKt() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
