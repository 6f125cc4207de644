// Stand-in for the Facebook SDK's com.facebook.login.LoginManager: the login screen is an activity started for result (action LOGIN); the device's answer (extras access_token, granted_permissions, error) signs the user in, or not.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String LOGIN = "com.facebook.login.LOGIN";
    /** CallbackManagerImpl's request code for logins. */
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Shows the login screen. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Does not check the permissions here, whereas the Facebook SDK throws FacebookException
        // when one of them is a publish permission.
        activity.startActivityForResult(new Intent(LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    /** The callback gets how the login screen ended. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<? super LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, callback);
    }
}
