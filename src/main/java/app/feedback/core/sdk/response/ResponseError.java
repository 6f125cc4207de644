/*
 * Abstract; a concrete error subclass supplies the message that is passed up to the parent.
 */
package app.feedback.core.sdk.response;

/**
 * The campaigns' name for app.feedback.sdk.core.result.ResponseError, whose behaviour it has.
 */
public abstract class ResponseError extends app.feedback.sdk.core.result.ResponseError {
    protected ResponseError(String message) {
        super(message);
    }
}
