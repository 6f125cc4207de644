// Stand-in for Apache Cordova's CordovaPlugin under its obfuscated package; behaviour in l.a.a.j_2.
package l.a.a;

public class CordovaPlugin extends j_2 {
}
