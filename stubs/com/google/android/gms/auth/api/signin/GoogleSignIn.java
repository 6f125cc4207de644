// Stand-in for Google Play services' GoogleSignIn: hasPermissions, whether an account was granted all the given scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.getGrantedScopes().containsAll(Arrays.asList(scopes));
    }
}
