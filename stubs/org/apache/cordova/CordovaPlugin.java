// Stand-in for Apache Cordova's CordovaPlugin, the most derived of its three names; behaviour in l.a.a.j_2.
package org.apache.cordova;

public class CordovaPlugin extends l.a.a.CordovaPlugin {
}
