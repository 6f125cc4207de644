// Stand-in for Apache Cordova's CordovaPlugin, the most derived of its four names; behaviour in l.a.a.j_2.
package org.apache.cordova;

public class CordovaPlugin extends lib.plugin.bridge.PluginContext {
}
