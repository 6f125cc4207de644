// Stand-in for the ad service's conversion and remarketing ping endpoints: records every ping it gets, on 127.0.0.1.
package server;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsServer extends LocalServer {
    /** The pings got, "path?query", in order. */
    public final List<String> pings = new CopyOnWriteArrayList<>();

    public AdsServer() throws IOException {
        server.createContext("/pagead/", exchange -> {
            pings.add(exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

}
