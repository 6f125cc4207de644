// Stand-in for Kotlin's StringsKt (obfuscated name g.r.k_2): hands on to kotlin.text.StringsKt.
package g.r;

import kotlin.text.StringsKt;

public class k_2 {
    protected k_2() {
    }

    /** equals(other, ignoreCase): two nulls are equal; with ignoreCase, letter case is not compared. */
    public static boolean b(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
