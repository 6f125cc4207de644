// Stand-in for Google Play services' GoogleSignInApi: sign-in goes through the framework's account chooser (AccountManager.newChooseAccountIntent); the chosen account is saved as the default account with the requested scopes.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

public class GoogleSignInApi {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_REQUIRED = 4;

    private volatile Context context;
    private volatile List<Scope> requestedScopes = Collections.emptyList();

    public Intent getSignInIntent(GoogleApiClient client) {
        context = client.getContext();
        GoogleSignInOptions options = client.getSignInOptions();
        requestedScopes = options != null ? options.getScopes() : Collections.<Scope>emptyList();
        return AccountManager.newChooseAccountIntent(null, null, new String[] {GOOGLE_ACCOUNT_TYPE},
                null, null, null, null);
    }

    /** Reads the account chooser's answer; null when there is no answer at all. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_FAILED));
        }
        String type = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
        Account chosen = new Account(name, type != null ? type : GOOGLE_ACCOUNT_TYPE);
        GoogleSignInAccount account = new GoogleSignInAccount(chosen, requestedScopes,
                context == null ? null : AccountManager.get(context).peekAuthToken(chosen, "id_token"));
        if (context != null) {
            Storage.getInstance(context).saveDefaultGoogleSignInAccount(account);
        }
        return new GoogleSignInResult(account, new Status(0));
    }

    /** silentSignIn: the saved default account, without any screen. */
    public PendingResult silentSignIn(GoogleApiClient client) {
        GoogleSignInAccount account = Storage.getInstance(client.getContext()).getSavedDefaultGoogleSignInAccount();
        // Answers at once from storage without contacting Google, and its result only offers
        // await, unlike Play services, whose silentSignIn returns an OptionalPendingResult and may
        // refresh the account.
        return new PendingResult(new GoogleSignInResult(account, new Status(account != null ? 0 : SIGN_IN_REQUIRED)));
    }

    /** The result of a sign-in call. */
    public static final class PendingResult {
        private final GoogleSignInResult result;

        PendingResult(GoogleSignInResult result) {
            this.result = result;
        }

        public GoogleSignInResult await() {
            return result;
        }
    }

    /** Forgets the saved default account. */
    public void signOut(GoogleApiClient client) {
        // Returns nothing, while Play services' signOut returns a PendingResult of Status.
        Storage.getInstance(client.getContext()).clear();
    }
}
