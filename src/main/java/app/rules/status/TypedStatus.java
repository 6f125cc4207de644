/*
 * Immutable pairing of a status category from the nested enum with a required string value,
 * compared by content through equals and hashCode.
 */
package app.rules.status;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypedStatus implements Serializable {
    public final StatusType type;
    public final String value;

    public TypedStatus(@NotNull StatusType type, @NotNull String value) {
        if (type == null) {
            throw new NullPointerException("type");
        }
        if (value == null) {
            throw new NullPointerException("value");
        }
        this.type = type;
        this.value = value;
    }
    /*  models' methods  */
    @Override
    public boolean equals(@Nullable Object other) {
        // Enum constants are singletons, so == is enough for type, while value uses null-safe
        // equality.
        return other instanceof TypedStatus && this.type == ((TypedStatus)other).type && Intrinsics.areEqual(this.value, ((TypedStatus)other).value);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal statuses get equal hashes; the enum hash is
        // identity-based and can differ between runs.
        int result = type.hashCode();
        result = result * 31 + value.hashCode();
        return result;
    }
    /*  inner classes  */
    public enum StatusType {
        /**
         * Sole constant; its label holds the lowercase text given here.
         */
        LANGUAGE("language");
        /*  model  */
        @NotNull

        public final String label;

        private StatusType(String label) {
            this.label = label;
        }
    }
}
