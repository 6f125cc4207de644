package com.pushwoosh.inbox;

import a.m.o.a_2;
import a.m.o.b_2;

import app.push.internal.network.ApiRequest;
import app.push.internal.network.RequestManager;

import com.pushwoosh.inbox.exception.InboxMessagesException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's inbox on the push service.
 */
public class PushwooshInbox {

    /**
     * Reads the device's inbox messages ("getInboxMessages"), with their status.
     */
    public static class GetInboxMessagesRequest extends ApiRequest<JSONObject> {
        @Override
        public String getMethod() {
            return "getInboxMessages";
        }

        @Override
        public JSONObject parseResponse(JSONObject response) throws JSONException {
            return response;
        }
    }

    public static void unreadMessagesCount(final a_2<Integer, InboxMessagesException> callback) {
        RequestManager.sendRequest(new GetInboxMessagesRequest(), result -> {
            if (result.isSuccess()) {
                callback.process(new b_2<>(((JSONObject) result.data).optInt("unread"), null));
            } else {
                callback.process(new b_2<>(null, new InboxMessagesException(result.exception.getMessage())));
            }
        });
    }
}
