// Stand-in for the feedback service of the feedback module: serves forms by id (and, through CampaignsHandler, the campaigns of an app) from a data file and keeps the feedback posted to it, on 127.0.0.1.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GET /forms/ID answers form ID of the data file, POST /feedback keeps the JSON object posted (with
 * the request's app-id header) and answers 201. The data file, read on every request, is a JSON
 * object: {"forms": {"ID": {form}, ...}}. A form the file lacks is 404, a body that is no JSON
 * object 400.
 */
public final class FeedbackServer extends LocalServer {
    public final File data;
    /** The feedback posted, in the order it came. */
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());

    public FeedbackServer(File data) throws IOException {
        this.data = data;
        server.createContext("/forms/", this::forms);
        server.createContext("/feedback", this::feedback);
        CampaignsHandler campaigns = new CampaignsHandler(data);
        server.createContext("/apps/", campaigns);
        server.createContext("/targeting-options", campaigns);
        server.start();
    }

    /** The base address, ending in "/". */
    @Override
    public String url() {
        return super.url() + "/";
    }

    private JsonObject data(String part) throws IOException {
        if (!data.isFile()) {
            return null;
        }
        JsonElement parsed = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        return parsed.getAsJsonObject().getAsJsonObject(part);
    }

    private void forms(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/forms/".length());
        JsonObject forms = "GET".equals(exchange.getRequestMethod()) ? data("forms") : null;
        JsonElement form = forms == null ? null : forms.get(id);
        answer(exchange, form == null ? 404 : 200, form == null ? "" : form.toString());
    }

    private void feedback(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        JsonObject posted;
        try (InputStream in = exchange.getRequestBody()) {
            posted = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "");
            return;
        }
        posted.addProperty("app-id", exchange.getRequestHeaders().getFirst("app-id"));
        feedback.add(posted);
        answer(exchange, 201, "{\"id\":" + feedback.size() + "}");
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "application/json", text);
    }
}
