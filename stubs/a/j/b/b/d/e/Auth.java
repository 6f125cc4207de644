// Stand-in for Google Play services' Auth under the name a.j.b.b.d.e.Auth; behaviour lives in com.google.android.gms.auth.api.Auth.
package a.j.b.b.d.e;

public class Auth extends com.google.android.gms.auth.api.Auth {
    protected Auth() {
    }
}
