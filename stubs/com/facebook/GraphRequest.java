// Stand-in for the Facebook SDK's GraphRequest under the name com.facebook.GraphRequest; behaviour lives in a.g.t.
package com.facebook;

import android.os.Bundle;

public class GraphRequest extends a.g.t {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, final Callback callback) {
        super(accessToken, graphPath, parameters, a.g.x.valueOf(httpMethod.name()),
                callback == null ? null : response -> callback.onCompleted((GraphResponse) response));
    }

    public void executeAsync() {
        execute();
    }
}
