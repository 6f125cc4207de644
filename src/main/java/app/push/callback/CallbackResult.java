package app.push.callback;

public class CallbackResult<T, E> {
    public final T data;
    public final E exception;

    public CallbackResult(T data, E exception) {
        this.data = data;
        this.exception = exception;
    }
}
