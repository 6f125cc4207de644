// Stand-in for google-api-client-android's GoogleAccountCredential: gets an OAuth2 token for the account from the framework's AccountManager.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GoogleAccountCredential {
    private final Context context;
    private final List<String> scopes;
    /** The account name, or null when none is chosen. */
    private String accountName;

    private GoogleAccountCredential(Context context, Collection<String> scopes) {
        this.context = context;
        this.scopes = new ArrayList<>(scopes);
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        // Accepts an empty scope list, which the library's usingOAuth2 rejects.
        return new GoogleAccountCredential(context, scopes);
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        // Keeps any name as given; the library looks the account up and clears the name when the
        // device has no such Google account.
        this.accountName = accountName;
        return this;
    }

    /** Blocks, so not for the main thread. */
    @SuppressWarnings("deprecation")
    public String getToken() throws IOException, GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("No account chosen");
        }
        Account account = new Account(accountName, "com.google");
        String tokenType = "oauth2:" + String.join(" ", scopes);
        Bundle result;
        try {
            result = AccountManager.get(context)
                    .getAuthToken(account, tokenType, null, false, null, null)
                    .getResult();
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new GoogleAuthException("Could not get a token for " + accountName, e);
        }
        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
        if (token != null) {
            return token;
        }
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        if (intent != null) {
            throw new UserRecoverableAuthException("The user must allow access for " + accountName, intent);
        }
        throw new GoogleAuthException("No token for " + accountName);
    }
}
