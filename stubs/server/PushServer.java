// Stand-in for the push service: device registration, tags, events, push statistics and inbox messages, on 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST /METHOD with {"request": {"application", "hwid", ...}} answers {"status_code",
 * "status_message", "response"}. It keeps each device (app code and hwid): its push token and sounds, tags,
 * events, push statistics and the status of its inbox messages. The inbox messages, the same for
 * every device, are those given to inbox(); a device's message is unread until the device reads it.
 * A device is kept from its first request on; an unknown method gets 210.
 */
public final class PushServer extends LocalServer {
    public static final class Device {
        public String token;
        public JsonElement sounds;
        public final JsonObject tags = new JsonObject();
        public final JsonArray events = new JsonArray();
        public final JsonArray stats = new JsonArray();
        public final Map<String, String> inboxStatus = new LinkedHashMap<>();
    }

    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final JsonArray inbox = new JsonArray();

    public PushServer() throws IOException {
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending in "/". */
    @Override
    public String url() {
        return super.url() + "/";
    }

    /** Adds inbox messages: objects with at least "inbox_id". */
    public synchronized void inbox(JsonArray messages) {
        inbox.addAll(messages);
    }

    public synchronized Device device(String application, String hwid) {
        return devices.get(application + "/" + hwid);
    }

    private synchronized JsonObject answer(String method, JsonObject request) {
        String key = request.get("application").getAsString() + "/" + request.get("hwid").getAsString();
        Device device = devices.computeIfAbsent(key, k -> new Device());
        JsonObject response = new JsonObject();
        switch (method) {
            case "registerDevice":
                device.token = request.get("push_token").getAsString();
                device.sounds = request.get("sounds");
                break;
            case "setTags":
                for (Map.Entry<String, JsonElement> tag : request.getAsJsonObject("tags").entrySet()) {
                    device.tags.add(tag.getKey(), tag.getValue());
                }
                break;
            case "getTags":
                response.add("result", device.tags.deepCopy());
                break;
            case "postEvent":
                device.events.add(request);
                break;
            case "pushStat":
            case "messageDeliveryEvent":
                request.addProperty("method", method);
                device.stats.add(request);
                break;
            case "inboxStatus":
                device.inboxStatus.put(request.get("inbox_code").getAsString(), request.get("status").getAsString());
                break;
            case "getInboxMessages":
                JsonArray messages = new JsonArray();
                int unread = 0;
                for (JsonElement element : inbox) {
                    JsonObject message = element.getAsJsonObject().deepCopy();
                    String status = device.inboxStatus.getOrDefault(message.get("inbox_id").getAsString(), "unread");
                    if (!"deleted".equals(status)) {
                        message.addProperty("status", status);
                        messages.add(message);
                        unread += "unread".equals(status) ? 1 : 0;
                    }
                }
                response.add("messages", messages);
                response.addProperty("unread", unread);
                break;
            default:
                return null;
        }
        return response;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(exchange.getRequestURI().getPath().lastIndexOf('/') + 1);
        JsonObject reply = new JsonObject();
        try {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("request");
            JsonObject response = answer(method, request);
            reply.addProperty("status_code", response == null ? 210 : 200);
            reply.addProperty("status_message", response == null ? "Unknown device or method: " + method : "OK");
            reply.add("response", response);
        } catch (RuntimeException e) {
            reply.addProperty("status_code", 400);
            reply.addProperty("status_message", "Bad request: " + e.getMessage());
        }
        send(exchange, 200, "application/json", reply.toString());
    }
}
