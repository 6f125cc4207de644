// Stand-in for the feedback SDK's response under its obfuscated name a.a.a.a.x0.c_2; a_2 is the failed response holding its error.
package a.a.a.a.x0;

public class c_2 {

    public static class a_2 extends c_2 {
        public final a.a.a.a.x0.a_2 error;

        public a_2(a.a.a.a.x0.a_2 error) {
            this.error = error;
        }
    }
}
