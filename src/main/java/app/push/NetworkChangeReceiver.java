/*
 * On a connectivity broadcast, checks whether the active network is connected and, if so, resends
 * every message in the shared queue through the dispatcher taken from ServiceLocator. Each message
 * gets its own callback, which removes it from the queue by id once dispatch reports back. It
 * returns early when the connectivity service, a connection, queued messages or the dispatcher is
 * missing.
 */
package app.push;

import app.kit.base.util.di.ServiceLocator;
import app.push.callback.ResultCallback;
import app.push.prefs.queue.ConnectedMessage;
import app.push.prefs.queue.MessageDispatcher;
import app.push.prefs.queue.MessageQueue;
import app.push.prefs.queue.QueuedMessage;
import app.push.prefs.queue.ReceiverRegistry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return;
        }

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network, and that counts as disconnected.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        if (isConnected) {
            MessageQueue queue = ServiceLocator.messageQueue;

            List<QueuedMessage> queueList = queue.getAll();
            if (queueList.isEmpty()) {
                return;
            }

            MessageDispatcher dispatcher = ServiceLocator.messageDispatcher;
            if (dispatcher == null) {
                return;
            }

            for (QueuedMessage message : queueList) {
                // The lambda captures this iteration's message, so each callback removes the id of
                // the message it was created for.
                ResultCallback callback = result -> {
                    // A failure of this kind keeps the message queued for a later retry.
                    if (!result.isSuccess() && result.exception instanceof ConnectedMessage) {
                        return;
                    }
                    queue.remove(message.id);
                };
                // The dispatcher must be a ReceiverRegistry for this cast to succeed; the
                // registry's own endpoint field is passed as the destination.
                ReceiverRegistry registry = (ReceiverRegistry) dispatcher;
                registry.dispatch(message, registry.endpoint, callback);
            }
        }
    }
}
