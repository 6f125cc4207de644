// Stand-in for the vendors' catalog backend: serves each vendor's articles and spine table from a data file, on 127.0.0.1.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
public final class CatalogServer {
    private static final Pattern PATH = Pattern.compile("/(\\w+)/(articles|spines)");

    public final File data;
    public final HttpServer server;

    public CatalogServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        JsonElement part = null;
        if (path.matches() && "GET".equals(exchange.getRequestMethod()) && data.isFile()) {
            JsonObject vendor = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject(path.group(1));
            part = vendor == null ? null : vendor.get(path.group(2));
        }
        byte[] body = part == null ? new byte[0]
                : (part.isJsonPrimitive() ? part.getAsString() : part.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", part != null && part.isJsonArray() ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(part == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
