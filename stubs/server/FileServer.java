// Stand-in for a web host that an import link (velnetro://import?location=<url>) names: serves the files of one folder over HTTP on 127.0.0.1.
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public final class FileServer extends LocalServer {
    /** Serves GET /path as the file folder/path (404 when missing or outside the folder), on a free port. */
    public static FileServer start(File folder) throws IOException {
        return new FileServer(folder);
    }

    private FileServer(File folder) throws IOException {
        String root = folder.getCanonicalPath() + File.separator;
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!"GET".equals(exchange.getRequestMethod()) || !file.getPath().startsWith(root) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".zip") ? "application/zip" : "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
    }
}
