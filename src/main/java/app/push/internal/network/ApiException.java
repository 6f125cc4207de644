/*
 * Carries the service's status message or an HTTP status text.
 */
package app.push.internal.network;

/**
 * A push service request that failed: no answer, or an answer other than status 200.
 */
public class ApiException extends app.push.utils.network.ApiException {
    public ApiException(String message) {
        super(message);
    }
}
