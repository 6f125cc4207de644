// Stand-in for Google Play services' GoogleSignInAccount: a device account, the scopes granted for it and its ID token.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInAccount {
    private final Account account;
    private final Set<Scope> grantedScopes;
    private final String idToken;

    public GoogleSignInAccount(Account account, Collection<Scope> grantedScopes, String idToken) {
        this.account = account;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
        this.idToken = idToken;
    }

    /** The ID token the device's AccountManager holds for the account (type "id_token"), or null. */
    public String getIdToken() {
        return idToken;
    }

    public Account getAccount() {
        return account;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
