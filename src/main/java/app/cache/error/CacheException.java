/*
 * Checked exception that takes a message, a message with a cause, or only a cause.
 */
package app.cache.error;

/**
 * A general checked exception.
 *
 */
public class CacheException extends Exception {
    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public CacheException(Throwable cause) {
        super(cause);
    }
}
