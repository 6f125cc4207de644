// Stand-in for the photo storage backend (anonymous uploads): keeps upload items in memory, on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /anonymousuploads {sessionId, localFilename, mimeType, fileSizeInBytes, base64MD5Hash, ...}
 * creates an upload item and answers {"photoId": id}; an item without an image mime type, size or
 * hash is 400, a hash already held is 409. POST /anonymousuploads/exists?sessionId=S
 * [{filename, base64MD5CheckSum}] answers each entry with the photoId held for its checksum.
 */
public final class StorageServer extends LocalServer {
    /** Upload items by checksum. */
    public final Map<String, JsonObject> items = new ConcurrentHashMap<>();

    public StorageServer() throws IOException {
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending in "/". */
    @Override
    public String url() {
        return super.url() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        JsonElement answer = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (path.equals("/anonymousuploads")) {
                JsonObject item = body.getAsJsonObject();
                String hash = item.has("base64MD5Hash") ? item.get("base64MD5Hash").getAsString() : null;
                if (hash == null || !item.has("mimeType") || !item.get("mimeType").getAsString().startsWith("image/")
                        || !item.has("fileSizeInBytes") || item.get("fileSizeInBytes").getAsLong() <= 0) {
                    status = 400;
                } else if (items.containsKey(hash)) {
                    status = 409;
                } else {
                    item.addProperty("photoId", UUID.randomUUID().toString());
                    items.put(hash, item);
                    answer = new JsonObject();
                    ((JsonObject) answer).add("photoId", item.get("photoId"));
                    status = 200;
                }
            } else if (path.equals("/anonymousuploads/exists")) {
                JsonArray entries = new JsonArray();
                for (JsonElement e : body.getAsJsonArray()) {
                    JsonObject entry = e.getAsJsonObject().deepCopy();
                    JsonObject held = items.get(entry.get("base64MD5CheckSum").getAsString());
                    entry.add("photoId", held == null ? null : held.get("photoId"));
                    entries.add(entry);
                }
                answer = entries;
                status = 200;
            }
        }
        send(exchange, status, "application/json", answer == null ? "" : answer.toString());
    }
}
