/*
 * A checked exception that keeps its message and cause as usual, plus a final int code.
 */
package app.upload;

/**
 * A task failure with a numeric code.
 */
public class TaskException extends Exception {
    public final int code;

    public TaskException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
