/*
 * A stateless singleton that narrows the exists-check reply to its first object.
 */
package app.upload;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * The exists check answers with one entry per file sent; only one file is sent, so this takes the
 * first entry.
 */
public final class ExistsResponseMapper implements Function<JsonElement, JsonObject> {
    public static final ExistsResponseMapper INSTANCE = new ExistsResponseMapper();

    @Override
    public JsonObject apply(JsonElement response) {
        // A reply that is not an array throws IllegalStateException, and an empty array throws
        // IndexOutOfBoundsException.
        return response.getAsJsonArray().get(0).getAsJsonObject();
    }
}
