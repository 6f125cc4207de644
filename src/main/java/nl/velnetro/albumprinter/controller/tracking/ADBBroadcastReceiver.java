package nl.velnetro.albumprinter.controller.tracking;

import com.adobe.mobile.TrackingHelper;
import com.adobe.mobile.TrackingTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADBBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TrackingHelper.init(context);
        // The work is handed to the tracking executor, so onReceive returns quickly on the main
        // thread.
        TrackingHelper.getExecutor().execute(new TrackingTask(intent));
    }
}
