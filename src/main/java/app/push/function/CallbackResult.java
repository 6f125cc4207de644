/*
 * Fixes the result types to Object data and this package's Error.
 */
package app.push.function;

import app.push.exception.Error;

public class CallbackResult extends app.push.callback.CallbackResult<Object, Error> {
    public CallbackResult(Object data, Error exception) {
        super(data, exception);
    }

    /**
     * An Error becomes the failure, anything else the data.
     */
    public static CallbackResult from(Object value) {
        // Example: from(new Error("x")) gives data null and exception x, while from("ok") gives
        // data "ok" and no exception.
        return value instanceof Error ? new CallbackResult(null, (Error) value) : new CallbackResult(value, null);
    }
}
