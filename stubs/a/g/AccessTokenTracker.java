// Stand-in for the Facebook SDK's AccessTokenTracker: starts tracking when made and calls onCurrentAccessTokenChanged on each change of the current token.
package a.g;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AccessTokenTracker {
    /** The receiver registered with b_4. */
    public final BroadcastReceiver a_5;
    /** The broadcast manager the receiver is registered with. */
    public final AccessTokenBroadcasts b_4;
    /** Whether the tracker is tracking. */
    public boolean c;

    public AccessTokenTracker() {
        a_5 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (AccessToken.ACTION_CHANGED.equals(intent.getAction())) {
                    onCurrentAccessTokenChanged(
                            intent.getSerializableExtra(AccessToken.EXTRA_OLD, AccessToken.class),
                            intent.getSerializableExtra(AccessToken.EXTRA_NEW, AccessToken.class));
                }
            }
        };
        b_4 = AccessTokenBroadcasts.get();
        b_4.register(a_5);
        c = true;
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken);
}
