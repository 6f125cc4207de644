/*
 * Replies with the connection name the activity reports, passed through unchanged as the success
 * value, with no checks or conversion of its own.
 */
package nl.velnetro.albumprinter.controller.connection;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class GetConnectionTypeAction extends PluginAction {

    public GetConnectionTypeAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() {
        sendSuccess(getActivity().getConnectionName());
    }
}
