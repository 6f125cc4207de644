// Stand-in for Google Play services' sign-in Storage: the default signed-in account, kept in the app's SharedPreferences; empty until a sign-in (or a test) saves one.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Storage {
    private static final String PREFS = "com.google.android.gms.signin";
    private static final String KEY_NAME = "defaultAccountName";
    private static final String KEY_TYPE = "defaultAccountType";
    private static final String KEY_SCOPES = "defaultAccountScopes";
    private static final String KEY_ID_TOKEN = "defaultAccountIdToken";

    private final SharedPreferences prefs;

    private Storage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Makes a new Storage on every call, where Play services' getInstance hands back one shared
     * instance.
     */
    public static Storage getInstance(Context context) {
        return new Storage(context);
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        String name = prefs.getString(KEY_NAME, null);
        String type = prefs.getString(KEY_TYPE, null);
        if (name == null || type == null) {
            return null;
        }
        List<Scope> scopes = new ArrayList<>();
        for (String uri : prefs.getStringSet(KEY_SCOPES, new HashSet<String>())) {
            scopes.add(new Scope(1, uri));
        }
        return new GoogleSignInAccount(new Account(name, type), scopes, prefs.getString(KEY_ID_TOKEN, null));
    }

    public void saveDefaultGoogleSignInAccount(GoogleSignInAccount account) {
        Set<String> uris = new HashSet<>();
        for (Scope scope : account.getGrantedScopes()) {
            uris.add(scope.getScopeUri());
        }
        prefs.edit()
                .putString(KEY_NAME, account.getAccount().name)
                .putString(KEY_TYPE, account.getAccount().type)
                .putStringSet(KEY_SCOPES, uris)
                .putString(KEY_ID_TOKEN, account.getIdToken())
                .apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
