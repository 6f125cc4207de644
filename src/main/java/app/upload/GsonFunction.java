package app.upload;

import a.j.f.e_2;
import a.j.f.o;

import app.net.g0;

import io.reactivex.functions.Function;

/**
 * Reads an HTTP response's body as a JSON tree with the given Gson.
 */
public final class GsonFunction implements Function<g0, o> {
    public final e_2 gson;

    public GsonFunction(e_2 gson) {
        this.gson = gson;
    }

    @Override
    public o apply(g0 response) {
        return gson.a(response.h.p(), o.class);
    }
}
