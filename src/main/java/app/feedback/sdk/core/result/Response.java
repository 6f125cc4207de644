/*
 * Consumers tell the two kinds apart by their type, then read value or data from a success and
 * error from a failure; every field is final, so a response never changes once it is built.
 */
package app.feedback.sdk.core.result;

/**
 * The outcome of a request: a SuccessResponse holding its value or an ErrorResponse holding its
 * error. The campaigns' name for it, app.feedback.core.sdk.response.Response, is the subclass both
 * kinds extend, so one instance passes between the callers of either name.
 */
public abstract class Response<T> {

    protected Response() {
    }

    public static final class SuccessResponse<T> extends app.feedback.core.sdk.response.Response<T> {
        public final T value;
        /** The campaigns' name for value. */
        public final T data;

        public SuccessResponse(T value) {
            this.value = value;
            // data holds the same reference as value, so both names read the same object, null
            // included.
            this.data = value;
        }
    }

    public static final class ErrorResponse<T> extends app.feedback.core.sdk.response.Response<T> {
        public final app.feedback.core.sdk.response.ResponseError error;

        public ErrorResponse(ResponseError error) {
            // The cast requires error to be an instance of the campaigns' ResponseError, as
            // ServerError and ParseError are; any other instance throws ClassCastException.
            this.error = (app.feedback.core.sdk.response.ResponseError) error;
        }
    }
}
