// Stand-in for Kotlin's Intrinsics under its obfuscated name g.n.c.i_2: hands on to kotlin.jvm.internal.Intrinsics.
package g.n.c;

import kotlin.jvm.internal.Intrinsics;

public class i_2 {
    protected i_2() {
    }

    /** throwNpe. */
    public static void a() {
        Intrinsics.throwNpe();
    }

    /** throwParameterIsNullException: a non-null parameter was null. */
    public static void a(String parameterName) {
        Intrinsics.checkNotNullParameter(null, parameterName);
    }

    /** checkExpressionValueIsNotNull. */
    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
