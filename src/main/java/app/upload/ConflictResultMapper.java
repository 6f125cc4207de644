/*
 * A stateless singleton mapper for RxJava chains.
 */
package app.upload;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Reads the photo id of the already uploaded file from an exists-check entry:
 * {"filename": ..., "base64MD5CheckSum": ..., "photoId": "..."}.
 */
public final class ConflictResultMapper implements Function<JsonObject, String> {
    public static final ConflictResultMapper INSTANCE = new ConflictResultMapper();

    @Override
    public String apply(JsonObject entry) {
        // A missing "photoId" makes get return null and this line throw; {"photoId":"p1"} gives
        // "p1".
        return entry.get("photoId").getAsString();
    }
}
