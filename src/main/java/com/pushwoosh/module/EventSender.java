/*
 * Builds a "postEvent" request for the push service and hands it to RequestManager together with
 * the callback wrapper, which gets the outcome.
 */
package com.pushwoosh.module;

import app.push.internal.network.ApiRequest;
import app.push.internal.network.RequestManager;

import com.pushwoosh.tags.TagsBundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an event ("postEvent") with its attributes, if any, to the push service.
 */
public class EventSender {
    public void send(final String name, final TagsBundle attributes, EventCallbackWrapper callback) {
        RequestManager.sendRequest(new ApiRequest<Void>() {
            @Override
            public String getMethod() {
                return "postEvent";
            }

            @Override
            public void buildParams(JSONObject params) throws JSONException {
                params.put("event", name);
                // Null attributes are sent as an empty JSON object, so the "attributes" key is
                // always present.
                params.put("attributes", attributes == null ? new JSONObject() : attributes.toJson());
            }
        }, callback);
    }
}
