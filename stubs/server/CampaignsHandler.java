// Stand-in for the feedback service's campaigns part (server.FeedbackServer): the campaigns of an app and their targeting options, from the feedback data file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /apps/APP/campaigns answers the app's "campaigns"; GET /targeting-options?ids[]=T&ids[]=...
 * those of its "targeting" whose id is asked for, APP being the request's app-id header. The data
 * file, read on every request, holds them by app id: {"apps": {"APP": {"campaigns": [...],
 * "targeting": [...]}}}. An app the file lacks is 404.
 */
final class CampaignsHandler implements HttpHandler {
    private static final Pattern CAMPAIGNS = Pattern.compile("/apps/([^/]+)/campaigns");

    private final File data;

    CampaignsHandler(File data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher campaigns = CAMPAIGNS.matcher(exchange.getRequestURI().getPath());
        boolean targeting = "/targeting-options".equals(exchange.getRequestURI().getPath());
        JsonObject app = null;
        if ("GET".equals(exchange.getRequestMethod()) && (campaigns.matches() || targeting) && data.isFile()) {
            JsonObject apps = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("apps");
            String appId = campaigns.matches() ? campaigns.group(1) : exchange.getRequestHeaders().getFirst("app-id");
            app = apps == null || appId == null ? null : apps.getAsJsonObject(appId);
        }
        JsonArray answer = null;
        if (app != null && campaigns.matches()) {
            answer = app.getAsJsonArray("campaigns");
        } else if (app != null) {
            Set<String> ids = new HashSet<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] parts = URLDecoder.decode(pair, "UTF-8").split("=", 2);
                if (parts.length == 2 && "ids[]".equals(parts[0])) {
                    ids.add(parts[1]);
                }
            }
            answer = new JsonArray();
            for (JsonElement option : app.getAsJsonArray("targeting")) {
                if (ids.contains(option.getAsJsonObject().get("id").getAsString())) {
                    answer.add(option);
                }
            }
        }
        FeedbackServer.answer(exchange, answer == null ? 404 : 200, answer == null ? "" : answer.toString());
    }
}
