/*
 * Answers without any UI, either from the saved account or from a blocking silent sign-in, and
 * never launches the sign-in screen.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import app.util3.AppUtils;

import nl.velnetro.albumprinter.CordovaApp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * Sends the ID token of the signed-in Google account.
 * Uses the saved account when it already has photo library access,
 * otherwise signs in silently. The token may be null.
 */
public final class GetSignedInGoogleUser extends PluginAction {

    @Override
    public void perform() {
        Scope readOnlyScope = new Scope(1, GetGooglePhotoAccessTokenAction.companion.getReadonlyScope());
        GoogleSignInAccount lastSignedInAccount = Storage.getInstance(getActivity()).getSavedDefaultGoogleSignInAccount();
        // A saved account that lacks the read-only scope falls through to silent sign-in instead
        // of failing.
        if (lastSignedInAccount != null && lastSignedInAccount.getAccount() != null) {

            if (GoogleSignIn.hasPermissions(lastSignedInAccount, readOnlyScope)) {
                sendSuccess(lastSignedInAccount.getIdToken());
                return;
            }

        }
        CordovaApp app = getActivity();
        GoogleApiClient client = AppUtils.buildSignInClient(app);

        GoogleSignInAccount googleSignInAccount = null;
        try {
            // await blocks the calling thread until silent sign-in finishes, so this path must not
            // run on the UI thread. The finally block disconnects the client even if connect or
            // await throws.
            client.connect();
            googleSignInAccount = Auth.GoogleSignInApi.silentSignIn(client).await()
                    .getSignInAccount();

        } finally {
            client.disconnect();
        }


        // Getting no account from silent sign-in is not treated as an error: the caller gets a
        // success with a null token.
        String idToken = googleSignInAccount != null ? googleSignInAccount.getIdToken() : null;

        sendSuccess(idToken);

    }

    public GetSignedInGoogleUser(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    /**
     * Lets the creator choose runAsync. The three-argument constructor leaves that choice to
     * PluginAction.
     */
    public GetSignedInGoogleUser(CordovaPlugin plugin, JSONArray args, CallbackContext context, boolean runAsync) {
        super(plugin, args, context, runAsync);
    }

}
