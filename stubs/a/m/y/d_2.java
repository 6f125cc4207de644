// Stand-in for the push SDK's received push message (obfuscated a.m.y.d_2): v is its custom data, a JSON text.
package a.m.y;

public class d_2 {
    public final String v;

    public d_2(String customData) {
        v = customData;
    }
}
