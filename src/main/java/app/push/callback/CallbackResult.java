/*
 * Holds either data or a failure; error and exception always hold the same value.
 */
package app.push.callback;

public class CallbackResult<T, E> {
    public final T data;
    public final E exception;
    public final E error;

    public CallbackResult(T data, E exception) {
        this.data = data;
        this.exception = exception;
        this.error = exception;
    }

    /**
     * Success means no failure: failure(x) gives data null and isSuccess false, while success(d)
     * gives true.
     */
    public boolean isSuccess() {
        return exception == null;
    }

    public static CallbackResult success(Object data) {
        return new CallbackResult<>(data, null);
    }

    public static CallbackResult failure(Object error) {
        return new CallbackResult<>(null, error);
    }
}
