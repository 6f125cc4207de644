package app.feedback.core.sdk.response;

/**
 * The campaigns' name for app.feedback.sdk.core.result.Response, whose behaviour it has.
 */
public abstract class Response<T> extends app.feedback.sdk.core.result.Response<T> {
}
