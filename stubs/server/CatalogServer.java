// Stand-in for the vendors' catalog backend: serves each vendor's articles and spine table from a data file, on 127.0.0.1.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /VENDOR/articles answers the vendor's "articles" (a JSON array of backend articles), GET
 * /VENDOR/spines its "spines" text. The data file, read on every request, is a JSON object by
 * vendor code: {"VelnetroNL": {"articles": [...], "spines": "..."}}. A vendor or part the file
 * lacks is 404.
 */
public final class CatalogServer extends LocalServer {
    private static final Pattern PATH = Pattern.compile("/(\\w+)/(articles|spines)");

    public final File data;

    public CatalogServer(File data) throws IOException {
        this.data = data;
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending in "/". */
    @Override
    public String url() {
        return super.url() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        JsonElement part = null;
        if (path.matches() && "GET".equals(exchange.getRequestMethod()) && data.isFile()) {
            JsonObject vendor = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject(path.group(1));
            part = vendor == null ? null : vendor.get(path.group(2));
        }
        send(exchange, part == null ? 404 : 200, part != null && part.isJsonArray() ? "application/json" : "text/plain; charset=utf-8",
                part == null ? "" : part.isJsonPrimitive() ? part.getAsString() : part.toString());
    }
}
