// Stand-in for the Facebook SDK's CallbackManagerImpl: receives the activity's results; the stand-in starts no Facebook activity, so no result is ever its own.
package a.g.k0;

import android.content.Intent;

import a.g.CallbackManager;

public class CallbackManagerImpl implements CallbackManager {
    /** onActivityResult: returns whether the result belonged to a Facebook request (never here). */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
