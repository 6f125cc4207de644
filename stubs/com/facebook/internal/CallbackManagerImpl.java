// Stand-in for the Facebook SDK's com.facebook.internal.CallbackManagerImpl: hands the login screen's result (LoginManager) to the registered callback; a token in the answer becomes the current access token.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the login answer from the intent extras itself and sets the current access token. In the
 * Facebook SDK, this class only forwards the result to the callback registered under the request
 * code, and falls back to static callbacks; login parsing happens elsewhere.
 */
public class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, FacebookCallback<? super LoginResult>> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, FacebookCallback<? super LoginResult> callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookCallback<? super LoginResult> callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_CANCELED && (data == null || data.getStringExtra("error") == null)) {
            callback.onCancel();
        } else if (resultCode != Activity.RESULT_OK || token == null) {
            callback.onError(new FacebookException(data == null || data.getStringExtra("error") == null ? "Login failed" : data.getStringExtra("error")));
        } else {
            String granted = data.getStringExtra("granted_permissions");
            AccessToken accessToken = new AccessToken(token, granted == null || granted.isEmpty() ? Arrays.<String>asList() : Arrays.asList(granted.split(",")));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }
}
