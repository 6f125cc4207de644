// Stand-in for google-api-client-android's GoogleAccountCredential (obfuscated a.j.c.a.a.a.a.a.a.a_2): gets an OAuth2 token for the account from the framework's AccountManager.
package a.j.c.a.a.a.a.a.a;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class a_2 {
    private final Context context;
    private final List<String> scopes;
    /** The account name, or null when none is chosen. */
    public String c;

    private a_2(Context context, Collection<String> scopes) {
        this.context = context;
        this.scopes = new ArrayList<>(scopes);
    }

    /** usingOAuth2. */
    public static a_2 a(Context context, Collection<String> scopes) {
        return new a_2(context, scopes);
    }

    /** getToken: blocks, so not for the main thread. */
    @SuppressWarnings("deprecation")
    public String a() throws IOException, a.j.b.b.d.a_2 {
        if (c == null) {
            throw new a.j.b.b.d.a_2("No account chosen");
        }
        Account account = new Account(c, "com.google");
        String tokenType = "oauth2:" + String.join(" ", scopes);
        Bundle result;
        try {
            result = AccountManager.get(context)
                    .getAuthToken(account, tokenType, null, false, null, null)
                    .getResult();
        } catch (OperationCanceledException | AuthenticatorException e) {
            throw new a.j.b.b.d.a_2("Could not get a token for " + c, e);
        }
        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
        if (token != null) {
            return token;
        }
        Intent intent = result.getParcelable(AccountManager.KEY_INTENT);
        if (intent != null) {
            throw new a.j.b.b.d.d_2("The user must allow access for " + c, intent);
        }
        throw new a.j.b.b.d.a_2("No token for " + c);
    }
}
