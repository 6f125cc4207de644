package app.upload;

import a.j.f.e_2;
import a.j.f.o;

import java.io.IOException;

import okhttp3.Response;

import io.reactivex.functions.Function;

/**
 * Reads an HTTP response's body as a JSON tree with the given Gson.
 */
public final class GsonFunction implements Function<Response, o> {
    public final e_2 gson;

    public GsonFunction(e_2 gson) {
        this.gson = gson;
    }

    @Override
    public o apply(Response response) throws IOException {
        return gson.a(response.body().string(), o.class);
    }
}
