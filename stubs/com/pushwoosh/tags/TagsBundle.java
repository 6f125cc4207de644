// Stand-in for the push SDK's TagsBundle: the tags of a device, or the attributes of an event, as one JSON object; Builder.putAll fills it from JSON.
package com.pushwoosh.tags;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class TagsBundle {
    private final JSONObject attributes;

    public TagsBundle(JSONObject attributes) {
        this.attributes = attributes;
    }

    public JSONObject toJson() {
        return attributes;
    }

    public static class Builder {
        private final JSONObject attributes = new JSONObject();

        public Builder putAll(JSONObject json) throws JSONException {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                attributes.put(key, json.get(key));
            }
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(attributes);
        }
    }
}
