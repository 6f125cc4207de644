// Stand-in for the feedback SDK's page model under its obfuscated name a.a.a.a.a.b.d.a_2: a_5 its field models, each of type h.
package a.a.a.a.a.b.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final List<Field> a_5 = new ArrayList<>();

    public static class Field {
        public a.a.a.a.a.a.a.a.d_2 h;
    }
}
