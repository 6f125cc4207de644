package app.push.function;

import app.push.exception.Error;

public class CallbackResult {
    public final Object data;
    public final Error exception;

    public CallbackResult(Object data, Error exception) {
        this.data = data;
        this.exception = exception;
    }

    /**
     * An Error becomes the failure, anything else the data.
     */
    public static CallbackResult from(Object value) {
        return value instanceof Error ? new CallbackResult(null, (Error) value) : new CallbackResult(value, null);
    }

    public boolean isSuccess() {
        return exception == null;
    }
}
