// Stand-in for the Facebook SDK's GraphResponse (obfuscated a.g.w): b the JSON body, c the error (null on success).
package a.g;

import org.json.JSONObject;

public class w {
    public final JSONObject b;
    public final String c;

    w(JSONObject body, String error) {
        this.b = body;
        this.c = error;
    }
}
