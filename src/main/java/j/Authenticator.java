/*
 * Holds NONE, an Authenticator that answers every route and response with no request.
 */
package j;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public interface Authenticator {
    /**
     * Default instance that ignores both arguments and always returns null.
     */
    Authenticator NONE = new Authenticator() {
        public Request authenticate(Route route, Response blankResponse) {
            return null;
        }
    };
}
