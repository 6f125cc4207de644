// Stand-in for the Facebook SDK's com.facebook.GraphResponse: the JSON body, or the error (null on success).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final JSONObject graphObject;
    public final FacebookRequestError error;

    public GraphResponse(JSONObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
