// Stand-in for the feedback SDK's theme under its obfuscated name a.a.a.a.a.j.i.e_2: e.g_4 is the border colour.
package a.a.a.a.a.j.i;

public class e_2 {
    public final Colors e = new Colors();

    public static class Colors {
        public int g_4;
    }
}
