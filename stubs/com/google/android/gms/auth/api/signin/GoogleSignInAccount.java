// Stand-in for Google Play services' GoogleSignInAccount: a device account and the scopes granted for it.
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

    public GoogleSignInAccount(Account account, Collection<Scope> grantedScopes) {
        this.account = account;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public Account getAccount() {
        return account;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
