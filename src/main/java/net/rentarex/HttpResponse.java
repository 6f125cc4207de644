package net.rentarex;

/**
 * The interface that is used to wrap an HTTP response received by the SDK.
 */
public interface HttpResponse {

    /** Returns the body of this response or the error message. */
    String body();

    /** Returns the status code of this response. Null when no connection could be established. */
    Integer statusCode();

    /** Could return the error message in case of an error. */
    String errorMessage();
}
