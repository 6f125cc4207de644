/*
 * A single immutable long; two versions are compared by their value field.
 */
package app.feedback.core.sdk.features.version;

/**
 * A point in time (milliseconds since 1970, UTC) read from an RFC 3339 text; later is greater.
 */
public final class Version {
    public final long value;

    public Version(long value) {
        this.value = value;
    }
}
