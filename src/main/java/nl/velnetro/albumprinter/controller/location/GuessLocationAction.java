/*
 * Answers every location guess request with a success result of false, without reading its
 * arguments or doing any lookup.
 */
package nl.velnetro.albumprinter.controller.location;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

/**
 * Action GuessLocation
 */
public class GuessLocationAction extends PluginAction {
    public GuessLocationAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
    }

    @Override
    public void perform() {
        sendSuccess(false);
    }
}
