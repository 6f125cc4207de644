// Stand-in for Apache Cordova's CordovaPreferences under its obfuscated package; behaviour in org.apache.cordova.CordovaPreferences.
package l.a.a;

public class CordovaPreferences extends org.apache.cordova.CordovaPreferences {
}
