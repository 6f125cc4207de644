/*
 * Handles a bridge call to cancel migration by passing the message name
 * "consolidation.cancelMigration" with a null payload to sendMessage, then reporting empty
 * success.
 */
package nl.velnetro.albumprinter.consolidation;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class CancelMigrationAction extends PluginAction {
    public CancelMigrationAction(CordovaPlugin context, JSONArray args, CallbackContext callback) {
        super(context, args, callback);
    }

    public CancelMigrationAction(CordovaPlugin context, JSONArray args, CallbackContext callback, boolean sticky) {
        super(context, args, callback, sticky);
    }

    /**
     * The call's arguments are not read. sendEmptySuccess follows sendMessage directly and returns
     * no data from it.
     */
    @Override
    public void perform() {
        sendMessage("consolidation.cancelMigration", null);
        sendEmptySuccess();
    }
}
