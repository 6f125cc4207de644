/*
 * Declares one method receiving a request's result, which RequestManager calls on the main thread.
 */
package app.push.function;

public interface ResultCallback {
    void process(CallbackResult result);
}
