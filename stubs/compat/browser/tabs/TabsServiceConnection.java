// Stand-in for the Custom Tabs service connection base (compat.browser.tabs.TabsServiceConnection): a framework ServiceConnection; the app binds only to warm the browser up, so a connect needs no handling.
package compat.browser.tabs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class TabsServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }
}
