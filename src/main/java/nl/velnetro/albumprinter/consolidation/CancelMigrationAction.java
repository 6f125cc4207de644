package nl.velnetro.albumprinter.consolidation;

import app.plugin.action.PluginAction;

import lib.plugin.bridge.PluginCallback;
import lib.plugin.bridge.PluginContext;

import org.json.JSONArray;

public class CancelMigrationAction extends PluginAction {
    public CancelMigrationAction(PluginContext context, JSONArray args, PluginCallback callback) {
        super(context, args, callback);
    }

    public CancelMigrationAction(PluginContext context, JSONArray args, PluginCallback callback, boolean sticky) {
        super(context, args, callback, sticky);
    }

    @Override
    public void perform() {
        // Sends the cancel message without payload. Success is reported once sendMessage returns,
        // so the callback carries no migration result.
        sendMessage("consolidation.cancelMigration", null);
        sendEmptySuccess();
    }
}
