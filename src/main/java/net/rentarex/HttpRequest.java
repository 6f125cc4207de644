package net.rentarex;

import java.util.Map;

/**
 * The interface that is used to wrap an HTTP request sent from the SDK.
 */
public interface HttpRequest {

    /** Returns the HTTP method for this request. */
    String method();

    /** Returns the URL for this request. */
    String url();

    /** Returns the headers for this request. */
    Map<String, String> headers();

    /** Returns the body for this request. */
    String body();
}
