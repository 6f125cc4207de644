/*
 * Sends a messageDeliveryEvent for one message hash and expects no response value.
 */
package app.push.core;

import app.push.internal.network.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDeliveryRequest extends ApiRequest<Void> {
    public String hash;

    public MessageDeliveryRequest(String hash) {
        this.hash = hash;
    }

    @Override
    public String getMethod() {
        return "messageDeliveryEvent";
    }

    @Override
    public void buildParams(JSONObject params) throws JSONException {
        // A null hash sends the request with no "hash" parameter rather than a JSON null.
        if (hash != null) {
            params.put("hash", hash);
        }
    }
}
