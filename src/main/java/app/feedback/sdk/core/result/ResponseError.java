/*
 * Gives each failure a kind, chosen by subclass, and a final message; a caller tells a failed
 * service from an unreadable answer by testing the subclass.
 */
package app.feedback.sdk.core.result;

/**
 * Why a request failed, with a message for the log. Both kinds extend the campaigns' name for it,
 * app.feedback.core.sdk.response.ResponseError.
 */
public abstract class ResponseError {
    public final String message;

    /**
     * Only subclasses reach this constructor, and the message is stored as given, null included.
     */
    protected ResponseError(String message) {
        this.message = message;
    }

    /** The service answered with an error status or could not be reached. */
    public static final class ServerError extends app.feedback.core.sdk.response.ResponseError {
        public ServerError(String message) {
            super(message);
        }
    }

    /** The answer could not be read. */
    public static final class ParseError extends app.feedback.core.sdk.response.ResponseError {
        public ParseError(String message) {
            super(message);
        }
    }
}
