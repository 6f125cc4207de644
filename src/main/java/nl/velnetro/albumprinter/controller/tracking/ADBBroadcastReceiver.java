/*
 * Receives broadcast intents and hands each one to the Adobe mobile analytics executor as a
 * TrackingTask, after giving the library this receiver's context.
 */
package nl.velnetro.albumprinter.controller.tracking;

import com.adobe.mobile.StaticMethods;
import com.adobe.mobile.TrackingTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADBBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        StaticMethods.setSharedContext(context);
        StaticMethods.getAnalyticsExecutor().execute(new TrackingTask(intent));
    }
}
