// Stand-in for the Facebook SDK's CallbackManagerImpl: hands the login screen's result (LoginManager) to the registered callback; a token in the answer becomes the current access token.
package a.g.k0;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import a.g.AccessToken;
import a.g.CallbackManager;
import a.g.a_2;
import a.g.i_2;
import a.g.l0.u;

public class CallbackManagerImpl implements CallbackManager {
    private final Map<Integer, i_2<? super u>> callbacks = new HashMap<>();

    public void register(int requestCode, i_2<? super u> callback) {
        callbacks.put(requestCode, callback);
    }

    /** onActivityResult: returns whether the result belonged to a Facebook request. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        i_2<? super u> callback = callbacks.get(requestCode);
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
            a_2 accessToken = new a_2(token, granted == null || granted.isEmpty() ? Arrays.<String>asList() : Arrays.asList(granted.split(",")));
            AccessToken.setCurrentAccessToken(accessToken);
            callback.onSuccess(new u(accessToken));
        }
        return true;
    }
}
