// Stand-in for the ad service's conversion and remarketing ping endpoints: records every ping it gets, on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsServer {
    private final HttpServer server;
    /** The pings got, "path?query", in order. */
    public final List<String> pings = new CopyOnWriteArrayList<>();

    public AdsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pagead/", exchange -> {
            pings.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    /** The address, "http://127.0.0.1:port". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
