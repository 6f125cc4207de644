// Stand-in for Apache Cordova's PluginManager: creates plugins by service name and routes calls and messages to them.
package org.apache.cordova;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PluginManager {
    public final Map<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();
    public final Map<String, PluginEntry> entryMap = new LinkedHashMap<>();
    public final CordovaWebView app;
    public final CordovaInterface ctx;

    public PluginManager(CordovaWebView app, CordovaInterface ctx, Collection<PluginEntry> entries) {
        this.app = app;
        this.ctx = ctx;
        if (entries != null) {
            for (PluginEntry entry : entries) {
                entryMap.put(entry.service, entry);
            }
        }
    }

    public void init() {
        for (PluginEntry entry : entryMap.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    public void addService(String service, String className) {
        entryMap.put(service, new PluginEntry(service, className, false));
    }

    /** The plugin of a service, created on first use; null when the service or its class is unknown. */
    public synchronized CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = pluginMap.get(service);
        if (plugin == null) {
            PluginEntry entry = entryMap.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // A plugin class that cannot be instantiated gives null here, which exec then
                // answers as an unknown service; Cordova throws a RuntimeException instead.
                return null;
            }
            plugin.privateInitialize(service, ctx, app, app.getPreferences());
            pluginMap.put(service, plugin);
        }
        return plugin;
    }

    /** A call from the page: cordova.exec(success, fail, service, action, args). */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        if (plugin == null) {
            // Cordova's PluginManager answers an unknown service with status
            // CLASS_NOT_FOUND_EXCEPTION; this one sends INVALID_ACTION with a "Class not found"
            // message instead.
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION, "Class not found"));
            return;
        }
        try {
            if (!plugin.execute(action, rawArgs, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION, "Invalid action"));
            }
        } catch (Exception e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        }
    }

    /** Hands a message to every plugin until one answers it. */
    public Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            Object result = plugin.onMessage(id, data);
            if (result != null) {
                return result;
            }
        }
        // Cordova's postMessage next asks the CordovaInterface's onMessage; this one returns null
        // once no plugin answers.
        return null;
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onDestroy();
        }
    }
}
