/*
 * Delivers feedback payloads to FeedbackApi, with a queue as a fallback. The constructor registers
 * a callback with the connectivity monitor. Whenever the device comes online, that callback hands
 * the whole queue and the API to the resubmission service. submit posts directly when the device
 * is online. It stores the payload's JSON text in the queue when the device is offline or when the
 * post reports an error.
 */
package app.form.loader;

import android.content.Context;

import org.json.JSONObject;

import app.feedback.core.AppInfo;
import app.feedback.core.db.RetryQueueDB;
import com.usabilla.sdk.ubform.net.FeedbackResubmissionService;
import net.rentarex.HttpResponse;
import net.rentarex.ResponseListener;
import util.device.ConnectivityMonitor;

/**
 * Sends feedback: at once when the device is online, else (or when sending fails) into the retry
 * queue, which goes out again each time the connection comes back.
 */
public final class RetryJob {
    public final Context context;
    public final AppInfo appInfo;
    public final FeedbackApi manager;
    public final FeedbackResubmissionService service;
    public final RetryQueueDB queue;
    public final ConnectivityMonitor monitor;

    public RetryJob(Context context, AppInfo appInfo, FeedbackApi manager, FeedbackResubmissionService service,
            RetryQueueDB queue, ConnectivityMonitor monitor) {
        this.context = context;
        this.appInfo = appInfo;
        this.manager = manager;
        this.service = service;
        this.queue = queue;
        this.monitor = monitor;
        monitor.whenOnline(context, new Runnable() {
            @Override
            public void run() {
                RetryJob.this.service.resubmit(RetryJob.this.queue, RetryJob.this.manager);
            }
        });
    }

    public void submit(final JSONObject payload) {
        if (!monitor.isOnline(context)) {
            // The queue holds the payload as JSON text, not as the object.
            queue.add(payload.toString());
            return;
        }
        manager.submit(payload, new ResponseListener() {
            // Success needs no action; only a failed post puts the payload in the queue for the
            // next reconnect.
            @Override
            public void onSuccess(HttpResponse response) {
            }

            @Override
            public void onError(HttpResponse response) {
                queue.add(payload.toString());
            }
        });
    }
}
