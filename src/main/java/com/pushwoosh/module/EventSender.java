package com.pushwoosh.module;

import app.push.internal.network.ApiRequest;
import app.push.internal.network.RequestManager;

import com.pushwoosh.event.InAppEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts an event ("postEvent") with its attributes, if any, to the push service.
 */
public class EventSender {
    public void send(final String name, final InAppEvent event, EventCallbackWrapper callback) {
        RequestManager.sendRequest(new ApiRequest<Void>() {
            @Override
            public String getMethod() {
                return "postEvent";
            }

            @Override
            public void buildParams(JSONObject params) throws JSONException {
                params.put("event", name);
                params.put("attributes", event == null ? new JSONObject() : event.attributes);
            }
        }, callback);
    }
}
