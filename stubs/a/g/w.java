// Stand-in for the Facebook SDK's GraphResponse (obfuscated a.g.w, also com.facebook.GraphResponse): b the JSON body, c the error (null on success).
package a.g;

import com.facebook.FacebookRequestError;

import org.json.JSONObject;

public class w {
    public final JSONObject b;
    public final String c;

    protected w(JSONObject body, String error) {
        this.b = body;
        this.c = error;
    }

    public JSONObject getJSONObject() {
        return b;
    }

    public FacebookRequestError getError() {
        return c == null ? null : new FacebookRequestError(c);
    }
}
