/*
 * Sends app-internal messages as local broadcasts, each with a type and optional JSON data, aimed
 * at every web fragment or at one fragment by id. Both public senders go through
 * sendLocalBroadcast, which builds the Intent and hands it to LocalBroadcastManager.
 */
package app.upload.webview;

import android.content.Context;
import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.view.VelnetroWebViewEngine;

import org.json.JSONObject;

public final class BroadcastMessageKt {

  private static final Logger logger =
      LoggerFactory.getLogger(VelnetroWebViewEngine.class);

  public static final void sendMessage(final Context context, final String type, final JSONObject data) {
    sendLocalBroadcast(context, "webfragment_broadcast", type, data);
  }

  /**
   * The action is built from the id, so id "import" gives "webfragment:import". Receivers must
   * register for that exact action.
   */
  public static final void sendFragmentMessage(final Context context, final String fragmentId, final String type, final JSONObject data) {
      sendLocalBroadcast(context, "webfragment:" + fragmentId, type, data);
  }

  public static final void sendLocalBroadcast(final Context context, final String intent, final String type, final JSONObject data) {
    Intent broadcast = new Intent(intent);
    broadcast.putExtra("extra_message_type", type);
    // With null data the extra is left out entirely; otherwise the JSON travels as text that
    // receivers parse themselves.
    if (data != null) {
      broadcast.putExtra("extra_message_data", data.toString());
    }
    final LocalBroadcastManager broadcastManager =
        LocalBroadcastManager.getInstance(context);
    broadcastManager.sendBroadcast(broadcast);
  }
}
