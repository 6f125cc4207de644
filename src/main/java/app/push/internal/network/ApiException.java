package app.push.internal.network;

import app.push.exception.Error;

/**
 * A push service request that failed: no answer, or an answer other than status 200.
 */
public class ApiException extends Error {
    public ApiException(String message) {
        super(message);
    }
}
