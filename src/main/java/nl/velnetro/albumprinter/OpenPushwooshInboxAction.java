/*
 * Plugin action that opens the custom Pushwoosh inbox screen by starting VelnetroInboxActivity
 * from the current activity; perform sends no success or error result through the callback.
 */
package nl.velnetro.albumprinter;

import android.content.Intent;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public final class OpenPushwooshInboxAction extends PluginAction {

    public OpenPushwooshInboxAction(final CordovaPlugin plugin, final JSONArray args, final CallbackContext context) {
        super(plugin, args, context);
    }

    @Override
    public void perform() {
        getActivity().startActivity(new Intent(getActivity(), VelnetroInboxActivity.class));
    }
}
