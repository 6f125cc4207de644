/*
 * A step that turns an HTTP response into JSON for RxJava chains.
 */
package app.upload;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;

import okhttp3.Response;

import io.reactivex.functions.Function;

/**
 * Reads an HTTP response's body as a JSON tree with the given Gson.
 */
public final class GsonFunction implements Function<Response, JsonElement> {
    public final Gson gson;

    public GsonFunction(Gson gson) {
        this.gson = gson;
    }

    @Override
    public JsonElement apply(Response response) throws IOException {
        // string() reads the whole body into memory and closes it. An empty body gives null, since
        // Gson returns null for empty input.
        return gson.fromJson(response.body().string(), JsonElement.class);
    }
}
