// Stand-in for Apache Cordova's CordovaPlugin under a fourth name (lib.plugin.bridge.PluginContext); behaviour in l.a.a.j_2.
package lib.plugin.bridge;

public class PluginContext extends l.a.a.CordovaPlugin {
}
