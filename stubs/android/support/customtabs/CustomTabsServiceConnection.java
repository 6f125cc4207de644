// Stand-in for the support library's android.support.customtabs.CustomTabsServiceConnection: a framework ServiceConnection; the app binds only to warm the browser up, so a connect needs no handling (the app's subclass has no onCustomTabsServiceConnected, so the stand-in asks for none).
package android.support.customtabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }
}
