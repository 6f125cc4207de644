// Stand-in for the push SDK's Tags: empty() is a TagsBundle with no tags.
package com.pushwoosh.tags;

import org.json.JSONObject;

public final class Tags {
    private static final TagsBundle EMPTY = new TagsBundle(new JSONObject());

    private Tags() {
    }

    public static TagsBundle empty() {
        return EMPTY;
    }
}
