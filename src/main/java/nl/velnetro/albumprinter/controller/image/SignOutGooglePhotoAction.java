/*
 * Signs out of Google sign-in and then reports success. It builds a client through AppUtils,
 * connects it, calls the sign-out API and disconnects.
 */
package nl.velnetro.albumprinter.controller.image;

import app.plugin.action.PluginAction;
import app.util3.AppUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;

import org.json.JSONArray;

/**
 * Action SignOutGooglePhoto
 */
public final class SignOutGooglePhotoAction extends PluginAction {

    public SignOutGooglePhotoAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    /**
     * Passes flag through to PluginAction unchanged; the three-argument constructor leaves the
     * choice to the superclass.
     */
    public SignOutGooglePhotoAction(CordovaPlugin plugin, JSONArray args, CallbackContext context, boolean flag) {
        super(plugin, args, context, flag);
    }

    @Override
    public void perform() {
        CordovaApp app = getActivity();
        GoogleApiClient signOutClient = AppUtils.buildSignInClient(app);
        signOutClient.connect();

        // disconnect() runs on the client even if signOut throws, and success is sent only when that call
        // returns normally.
        try {
            Auth.GoogleSignInApi.signOut(signOutClient);
        } finally {
            signOutClient.disconnect();
        }
        sendEmptySuccess();
    }
}
