/*
 * A stateless singleton mapper for RxJava chains.
 */
package app.upload;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

/**
 * Reads the photo id from the answer to a new upload item: {"photoId": "..."}.
 */
public final class SuccessResultMapper implements Function<JsonElement, String> {
    public static final SuccessResultMapper INSTANCE = new SuccessResultMapper();

    @Override
    public String apply(JsonElement response) {
        // A reply that is not an object throws IllegalStateException, and one without "photoId"
        // throws when get returns null.
        return response.getAsJsonObject().get("photoId").getAsString();
    }
}
