// Stand-in for the Facebook SDK's GraphRequest (obfuscated a.g.t): makes no network call; running it answers the callback with an error response.
package a.g;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class t {
    /** GraphRequest.Callback. */
    public interface e_2 {
        void a(w response);
    }

    private final String path;
    private final x method;
    private final e_2 callback;

    public t(AccessToken accessToken, String graphPath, Bundle parameters, x httpMethod, e_2 callback) {
        this.path = graphPath;
        this.method = httpMethod;
        this.callback = callback;
    }

    /** executeAndWait: answers at once with the error response, calling the callback too. */
    public w b() {
        w response = new w(null, "Graph API " + method + " " + path
                + " not sent: this build has no Facebook connection");
        if (callback != null) {
            callback.a(response);
        }
        return response;
    }

    /** executeAsync: the callback gets the error response later on the main thread. */
    public void execute() {
        new Handler(Looper.getMainLooper()).post(this::b);
    }
}
