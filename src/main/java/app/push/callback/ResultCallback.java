package app.push.callback;

/**
 * Declares one method that receives a callback result.
 */
public interface ResultCallback<T, E> {
    void process(CallbackResult<T, E> result);
}
