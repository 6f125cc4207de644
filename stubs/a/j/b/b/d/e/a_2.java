// Stand-in for Google Play services' Auth under its obfuscated name a.j.b.b.d.e.a_2; behaviour lives in com.google.android.gms.auth.api.Auth.
package a.j.b.b.d.e;

public class a_2 extends Auth {
    private a_2() {
    }
}
