// Stand-in for the feedback SDK's binding map under its obfuscated name a.a.a.a.u0.d_2: a holds the bindings.
package a.a.a.a.u0;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public final Map<Class<?>, Object> a = new HashMap<>();
}
