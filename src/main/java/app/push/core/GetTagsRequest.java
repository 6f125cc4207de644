/*
 * API request for the getTags method; parsing builds the tags value from the response's "result"
 * object.
 */
package app.push.core;

import app.util.AppUtilsKt;
import app.push.internal.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTagsRequest extends ApiRequest {
    @Override
    public String getMethod() {
        return "getTags";
    }

    @Override
    public Object parseResponse(JSONObject response) throws JSONException {
        // A missing or non-object "result" throws JSONException.
        return AppUtilsKt.buildFromJson(response.getJSONObject("result"));
    }
}
