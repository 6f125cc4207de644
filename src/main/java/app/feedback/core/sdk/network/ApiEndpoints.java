/*
 * Adds nothing to ApiConfig and only passes the request builder up, so its addresses are
 * ApiConfig's own.
 */
package app.feedback.core.sdk.network;

import app.feedback.sdk.core.net.ApiConfig;
import net.rentarex.RequestBuilder;

/**
 * The campaigns' name for ApiConfig; the one instantiated, so one config passes between the form
 * and campaign callers.
 */
public class ApiEndpoints extends ApiConfig {
    public ApiEndpoints(RequestBuilder requestFactory) {
        super(requestFactory);
    }
}
