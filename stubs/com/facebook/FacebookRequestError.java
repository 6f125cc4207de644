// Stand-in for the Facebook SDK's FacebookRequestError: the error of a graph response.
package com.facebook;

public final class FacebookRequestError {
    private final String message;

    public FacebookRequestError(String message) {
        this.message = message;
    }

    public FacebookException getException() {
        return new FacebookException(message);
    }
}
