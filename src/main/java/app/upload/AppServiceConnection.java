/*
 * Custom Tabs service connection that holds the app; when the service disconnects, it clears the
 * app's pending callback by setting it to null.
 */
package app.upload;

import android.content.ComponentName;

import android.support.customtabs.CustomTabsServiceConnection;
import nl.velnetro.albumprinter.CordovaApp;

public class AppServiceConnection extends CustomTabsServiceConnection {
  public final CordovaApp app;
  
  public AppServiceConnection(CordovaApp app) {
    this.app = app;
  }
  
  @Override
  public void onServiceDisconnected(ComponentName name) {
    // Drop the reference when the service goes away
    app.setPendingCallback(null);
  }
}
