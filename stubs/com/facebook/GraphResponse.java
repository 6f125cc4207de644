// Stand-in for the Facebook SDK's GraphResponse under the name com.facebook.GraphResponse; behaviour lives in a.g.w, responses are made under this name.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse extends a.g.w {
    public GraphResponse(JSONObject body, String error) {
        super(body, error);
    }
}
