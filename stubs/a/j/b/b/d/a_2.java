// Stand-in for Google Play services' GoogleAuthException (obfuscated a.j.b.b.d.a_2): getting an OAuth token failed.
package a.j.b.b.d;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }

    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
