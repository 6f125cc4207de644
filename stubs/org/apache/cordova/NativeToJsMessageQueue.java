// Stand-in for Apache Cordova's NativeToJsMessageQueue: results and scripts wait here until the page takes them.
package org.apache.cordova;

import java.util.ArrayList;
import java.util.List;

public class NativeToJsMessageQueue {
    public final ArrayList<BridgeMode> bridgeModes = new ArrayList<>();
    private final List<String> queue = new ArrayList<>();

    /** Queues a plugin result as "callbackId status payload". */
    public void addPluginResult(PluginResult result, String callbackId) {
        enqueue(callbackId + " " + result.status + " " + result.encodedMessage);
    }

    public void addJavaScript(String statement) {
        enqueue(statement);
    }

    private synchronized void enqueue(String message) {
        // No bridge mode is told of the new message here, whereas in Cordova the active bridge
        // mode notifies the page.
        queue.add(message);
    }

    /** What the page's bridge pulls: every queued message in order, one per line; the queue empties. */
    public synchronized String popAndEncode(boolean fromOnlineEvent) {
        // An empty queue gives an empty string here, while Cordova returns null and prefixes each
        // message with its length.
        String encoded = String.join("\n", queue);
        queue.clear();
        return encoded;
    }

    public abstract static class BridgeMode {
    }

    public static class NoOpBridgeMode extends BridgeMode {
    }

    public static class LoadUrlBridgeMode extends BridgeMode {
        public final CordovaWebViewEngine engine;
        public final CordovaInterface cordova;

        public LoadUrlBridgeMode(CordovaWebViewEngine engine, CordovaInterface cordova) {
            this.engine = engine;
            this.cordova = cordova;
        }
    }
}
