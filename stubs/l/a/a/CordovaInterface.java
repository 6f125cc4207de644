// Stand-in for Apache Cordova's CordovaInterface under its obfuscated package; the same interface.
package l.a.a;

public interface CordovaInterface extends org.apache.cordova.CordovaInterface {
}
