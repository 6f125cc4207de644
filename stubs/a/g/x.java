// Stand-in for the Facebook SDK's HttpMethod (obfuscated a.g.x).
package a.g;

public enum x {
    GET
}
