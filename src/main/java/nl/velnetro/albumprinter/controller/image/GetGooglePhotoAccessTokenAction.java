/*
 * Obtains a Google account with read-only Photos Library access and hands it to TokenRequestTask
 * on the activity's background executor. perform uses the saved default sign-in account when it
 * already holds the read-only scope. Otherwise it registers this action as the activity's result
 * listener and launches the Google sign-in screen, whose answer arrives in onActivityResult under
 * the sign-in request code. A cancelled sign-in is reported with code 1, and other failures go
 * through sendSignInError with code -1. Both paths detach the result listener.
 */
package nl.velnetro.albumprinter.controller.image;

import android.accounts.Account;
import android.content.Intent;

import app.plugin.action.ActionCallback;
import app.plugin.action.PluginAction;
import app.plugin.action.auth.TokenRequestTask;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import app.util3.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

import nl.velnetro.albumprinter.CordovaApp;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GetGooglePhotoAccessTokenAction extends PluginAction implements GoogleApiClient.OnConnectionFailedListener, ActionCallback {

    public static final Logger logger = LoggerFactory.getLogger(GetGooglePhotoAccessTokenAction.class);

    /**
     * This is the read-only Photos Library scope that perform and GetSignedInGoogleUser check
     * against the saved account.
     */
    public static final String readonlyScopeUrl() {
        return "https://www.googleapis.com/auth/photoslibrary.readonly";
    }

    /**
     * This is the request code passed to startActivityForResult. onActivityResult ignores any
     * other code, so results meant for other requests are left untouched.
     */
    public static final int signInRequestCode() {
        return 9001;
    }

    public static final Companion companion = new Companion(null);

    /**
     * Provides static accessors for the logger, the scope and the request code. The shared
     * instance is the companion field, used here and in GetSignedInGoogleUser.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final Logger getLogger() {
            return GetGooglePhotoAccessTokenAction.logger;
        }

        public final String getReadonlyScope() {
            return GetGooglePhotoAccessTokenAction.readonlyScopeUrl();
        }

        public final int getSignInRequestCode() {
            return GetGooglePhotoAccessTokenAction.signInRequestCode();
        }
    }

    public GetGooglePhotoAccessTokenAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == companion.getSignInRequestCode()) {
            // -1 is Activity.RESULT_OK, so any other result code, including the user backing out,
            // counts as a cancel.
            if (resultCode != -1) {
                sendError(PluginAction.buildError(1, "User cancelled the sign-in flow"));
                getActivity().setResultListener(null);
                return;
            }
            // A null result and an unsuccessful status are both reported as a failed sign-in with
            // code -1.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result == null || !result.getStatus().isSuccess()) {
                sendSignInError("Google SignIn failed");
                return;
            }
            GoogleSignInAccount googleSignInAccount = result.getSignInAccount();
            if (googleSignInAccount == null || googleSignInAccount.getAccount() == null) {
                sendSignInError("Google SignIn API returned null account");
                return;
            }
            companion.getLogger().info("Google account ");
            Account account = googleSignInAccount.getAccount();
            CordovaApp app = getActivity();
            // The token request runs on the background executor, not on the thread that delivers
            // the activity result.
            app.getBackgroundExecutor().execute(new TokenRequestTask(this, account));
        }
    }

    public final void sendSignInError(String msg) {
        sendError(PluginAction.buildError(-1, msg));
        getActivity().setResultListener(null);
    }

    @Override
    public void perform() {
        Scope scope = new Scope(1, companion.getReadonlyScope());
        GoogleSignInAccount lastSignedInAccount = Storage.getInstance(getActivity()).getSavedDefaultGoogleSignInAccount();
        // The sign-in screen is skipped only when there is a saved account with a non-null Account
        // that also holds the read-only scope. If any of these is missing, the interactive flow
        // below runs.
        if ((lastSignedInAccount != null ? lastSignedInAccount.getAccount() : null) != null && GoogleSignIn.hasPermissions(lastSignedInAccount, scope)) {
            Account account = lastSignedInAccount.getAccount();
            CordovaApp app = getActivity();
            // A consent screen that TokenRequestTask may start answers through onActivityResult.
            app.setResultListener(this);
            app.getBackgroundExecutor().execute(new TokenRequestTask(this, account));
            return;
        }
        try {
            GoogleApiClient client = AppUtils.buildSignInClient(getActivity());
            final Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(client);
            // The listener is set before the intent is launched, so the result cannot arrive
            // before this action is registered to receive it.
            getActivity().setResultListener(this);
            // startActivityForResult is posted to the UI thread, whatever thread perform runs on.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().startActivityForResult(signInIntent, companion.getSignInRequestCode());
                }
            });
        } catch (Exception e) {
            // The exception message is preferred. Only when it is null does the error text fall
            // back to the exception's string form.
            String message = e.getMessage();
            String error = "GoogleSignIn call failed: " + e;
            if (message != null) {
                error = message;
            }
            sendSignInError(error);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        String msg = result.getErrorMessage();
        String error = "Failed to connect to Google services";
        if (msg != null) {
            error = msg;
        }
        sendSignInError(error);
    }

}
