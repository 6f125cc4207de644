/*
 * An Error subtype that only carries a message, passed straight to Error.
 */
package app.push.utils.network;

import app.push.model.Error;

public class ApiException extends Error {
    public ApiException(String message) {
        super(message);
    }
}
