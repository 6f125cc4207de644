/*
 * Checks whether the device is online and runs an action when connectivity comes back. whenOnline
 * registers a receiver for connectivity-change broadcasts on the application context, and the
 * receiver runs the action on every notice that finds the device online.
 */
package util.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.util.AppUtilsKt;

/**
 * Tells whether the device is online, and runs an action each time its connection comes back.
 */
public class ConnectivityMonitor {

  public boolean isOnline(Context context) {
    return AppUtilsKt.isDeviceOnline(context);
  }

  public void whenOnline(Context context, final Runnable action) {
    // The receiver is not kept, so it stays registered for the life of the application context;
    // each call to whenOnline adds another one.
    context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (isOnline(context)) {
          action.run();
        }
      }
    }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }
}
