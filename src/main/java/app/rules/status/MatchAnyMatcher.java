/*
 * Matcher whose equals returns true for any argument, even null, with one hash code shared by all
 * instances.
 */
package app.rules.status;

import org.jetbrains.annotations.Nullable;

public final class MatchAnyMatcher implements Matcher, java.io.Serializable {
    /*  models' methods  */
    @Override
    public boolean equals(@Nullable Object other) {
        return true;
    }

    @Override
    public int hashCode() {
        return MatchAnyMatcher.class.hashCode();
    }
}
