// Stand-in for the Facebook social graph: serves the albums and photos of a data file (the user's, with paging), on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /me/albums and /ALBUM/photos list the albums and an album's photos, pageSize at a time
 * (paging.cursors.after, and paging.next while more follow; ?after=CURSOR the next page); GET /ID
 * one album or photo. Only the fields named by ?fields= are given, and id. The data file, read on
 * every request: {"token": "T", "pageSize": 25, "albums": [{"id", "name", "count", "photos":
 * [{"id", "picture", "source", "images": [{"width", "height", "source"}]}]}]}; "{served}" in it
 * stands for {@link #served}. With a token, a request without it is refused (OAuthException 190).
 */
public final class GraphServer extends LocalServer {
    public final File data;
    /** What "{served}" in the data stands for. */
    public String served = "";

    public GraphServer(File data) throws IOException {
        this.data = data;
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JsonObject answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().replaceFirst("^/(v\\d+\\.\\d+/)?", ""), query);
        } catch (RuntimeException e) {
            answer = error(1, "An unknown error occurred: " + e);
        }
        send(exchange, answer.has("error") ? 400 : 200, "application/json", answer.toString());
    }

    private JsonObject answer(String path, Map<String, String> query) throws IOException {
        JsonObject graph = data.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)
                .replace("{served}", served)).getAsJsonObject() : new JsonObject();
        // The token is read only from the access_token query parameter; the Graph API also accepts
        // it in an Authorization header.
        if (graph.has("token") && !graph.get("token").getAsString().equals(query.get("access_token"))) {
            return error(190, "Invalid OAuth access token.");
        }
        JsonArray albums = graph.has("albums") ? graph.getAsJsonArray("albums") : new JsonArray();
        String[] parts = path.split("/");
        if (path.equals("me/albums")) {
            return page(albums, graph, query, path);
        }
        for (JsonElement album : albums) {
            JsonObject a = album.getAsJsonObject();
            JsonArray photos = a.has("photos") ? a.getAsJsonArray("photos") : new JsonArray();
            if (a.get("id").getAsString().equals(parts[0])) {
                if (parts.length == 2 && parts[1].equals("photos")) {
                    return page(photos, graph, query, path);
                }
                if (parts.length == 1) {
                    return fields(a, query);
                }
            }
            for (JsonElement photo : photos) {
                if (parts.length == 1 && photo.getAsJsonObject().get("id").getAsString().equals(parts[0])) {
                    return fields(photo.getAsJsonObject(), query);
                }
            }
        }
        return error(100, "Unsupported get request. Object with ID '" + path + "' does not exist");
    }

    private JsonObject page(JsonArray all, JsonObject graph, Map<String, String> query, String path) {
        int size = graph.has("pageSize") ? graph.get("pageSize").getAsInt() : 25;
        int start = 0;
        if (query.containsKey("after")) {
            String after = new String(Base64.getDecoder().decode(query.get("after")), StandardCharsets.UTF_8);
            while (start < all.size() && !all.get(start).getAsJsonObject().get("id").getAsString().equals(after)) {
                start++;
            }
            start++;
        }
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            items.add(fields(all.get(i).getAsJsonObject(), query));
        }
        answer.add("data", items);
        if (items.size() > 0) {
            JsonObject cursors = new JsonObject();
            cursors.addProperty("before", cursor(items.get(0)));
            cursors.addProperty("after", cursor(items.get(items.size() - 1)));
            JsonObject paging = new JsonObject();
            paging.add("cursors", cursors);
            if (start + size < all.size()) {
                paging.addProperty("next", url() + "/" + path + "?after=" + cursor(items.get(items.size() - 1)));
            }
            answer.add("paging", paging);
        }
        return answer;
    }

    private static String cursor(JsonElement item) {
        return Base64.getEncoder().encodeToString(item.getAsJsonObject().get("id").getAsString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject fields(JsonObject object, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        // Without ?fields= only id is given, while the Graph API then answers a default set of
        // fields, such as an album's name.
        for (String field : ("id," + query.getOrDefault("fields", "")).split(",")) {
            if (object.has(field.trim())) {
                answer.add(field.trim(), object.get(field.trim()));
            }
        }
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", code == 190 ? "OAuthException" : "GraphMethodException");
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }
}
