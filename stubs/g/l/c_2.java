// Stand-in for Kotlin's CollectionsKt under the obfuscated name g.l.c_2: a(...) is arrayListOf, handed on to kotlin.collections.CollectionsKt.
package g.l;

import java.util.ArrayList;

public final class c_2 {
    private c_2() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> a(T... elements) {
        return kotlin.collections.CollectionsKt.arrayListOf(elements);
    }
}
