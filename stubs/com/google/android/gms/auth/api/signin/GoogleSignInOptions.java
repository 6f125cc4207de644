// Stand-in for Google Play services' GoogleSignInOptions: the scopes a sign-in asks for; DEFAULT_SIGN_IN (openid, profile); l the email scope and the Builder's a_5, its scopes, as the app names them.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignInOptions {
    /** The email scope. */
    public static final Scope l = new Scope(1, "email");
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(
            new LinkedHashSet<>(Arrays.asList(new Scope(1, "openid"), new Scope(1, "profile"))));

    private final Set<Scope> scopes;

    private GoogleSignInOptions(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public List<Scope> getScopes() {
        return new ArrayList<>(scopes);
    }

    public static final class Builder {
        /** The requested scopes. */
        public final Set<Scope> a_5;

        public Builder(GoogleSignInOptions options) {
            a_5 = new LinkedHashSet<>(options.scopes);
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new LinkedHashSet<>(a_5));
        }
    }
}
