// Stand-in for the feedback SDK's container under its obfuscated name a.a.a.a.u0.c_2: built from a binding map's bindings.
package a.a.a.a.u0;

import java.util.Map;

public class c_2 {
    public final Map<Class<?>, Object> bindings;

    public c_2(Map<Class<?>, Object> bindings) {
        this.bindings = bindings;
    }
}
