// Stand-in for the Facebook SDK's com.facebook.CallbackManager; implemented by com.facebook.internal.CallbackManagerImpl.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Returns whether the result belonged to a Facebook request. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
