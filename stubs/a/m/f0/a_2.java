// Stand-in for the push SDK's empty tags bundle holder under its obfuscated name a.m.f0.a_2.
package a.m.f0;

import org.json.JSONObject;

public final class a_2 {
    public static final b_2 a = new b_2(new JSONObject());
}
