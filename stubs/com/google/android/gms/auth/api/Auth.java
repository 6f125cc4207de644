// Stand-in for Google Play services' Auth (chain: this <- a.j.b.b.d.e.Auth <- a.j.b.b.d.e.a_2): the sign-in API (GoogleSignInApi, also h) and its Api key (g).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
    /** GoogleSignInApi under its obfuscated name. */
    public static final GoogleSignInApi h = GoogleSignInApi;
    /** GOOGLE_SIGN_IN_API. */
    public static final Api<GoogleSignInOptions> g = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    protected Auth() {
    }
}
