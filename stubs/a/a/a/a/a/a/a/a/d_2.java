// Stand-in for the feedback SDK's field type enum under its obfuscated name a.a.a.a.a.a.a.a.d_2.
package a.a.a.a.a.a.a.a;

public enum d_2 {
    SCREENSHOT
}
