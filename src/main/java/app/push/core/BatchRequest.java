/*
 * Sends a prebuilt JSON body as the batch method's parameters by copying its top-level keys.
 */
package app.push.core;

import app.push.internal.network.ApiRequest;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merged bodies of a batch of requests (RequestBatcher), sent as one.
 */
public class BatchRequest extends ApiRequest<Void> {
    public final JSONObject body;

    public BatchRequest(JSONObject body) {
        this.body = body;
    }

    @Override
    public String getMethod() {
        return "batch";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // Keys are copied after application and hwid are put, so a body holding hwid replaces the
        // device's own; an empty body adds nothing.
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, body.get(key));
        }
    }
}
