/*
 * Sends a pushStat call for a message hash with optional metadata and expects no response value.
 */
package app.push.core;

import app.push.internal.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PushStatRequest extends ApiRequest<Void> {
    public String hash;
    public String metaData;

    public PushStatRequest(String hash, String metaData) {
        this.hash = hash;
        this.metaData = metaData;
    }

    @Override
    public String getMethod() {
        return "pushStat";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // Each field is added only when it is non-null, so either or both may be left out of the
        // parameters.
        if (hash != null) {
            params.put("hash", hash);
        }

        if (metaData != null) {
            params.put("metaData", metaData);
        }
    }
}
