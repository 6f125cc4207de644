// Stand-in for Google Play services' GoogleSignInOptions: the scopes a sign-in asks for; p is the default sign-in (openid, profile), l the email scope.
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
    /** DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions p = new GoogleSignInOptions(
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
