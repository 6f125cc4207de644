package app.upload;

import a.j.f.e_2;
import a.j.f.o;

import app.net.g0;

import f.a.r.d_2;

/**
 * Reads an HTTP response's body as a JSON tree with the given Gson.
 */
public final class GsonFunction implements d_2<g0, o> {
    public final e_2 gson;

    public GsonFunction(e_2 gson) {
        this.gson = gson;
    }

    @Override
    public o a(g0 response) {
        return gson.a(response.h.p(), o.class);
    }
}
