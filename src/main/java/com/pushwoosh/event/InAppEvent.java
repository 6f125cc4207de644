package com.pushwoosh.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attributes of an event sent to the push service.
 */
public class InAppEvent {
    public final JSONObject attributes;

    public InAppEvent(JSONObject attributes) {
        this.attributes = attributes;
    }

    public JSONObject toJson() {
        return attributes;
    }

    public static class Builder {
        private final JSONObject attributes = new JSONObject();

        public Builder parseAttributes(JSONObject json) throws JSONException {
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                attributes.put(key, json.get(key));
            }
            return this;
        }

        public InAppEvent build() {
            return new InAppEvent(attributes);
        }
    }
}
