/*
 * Tells the web layer whether the device is online: the reply is false only when the activity
 * reports NO_CONNECTION, and true for every other network type.
 */
package nl.velnetro.albumprinter.controller.connection;

import app.plugin.action.PluginAction;
import imaging.model.NetworkType;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class GetConnectionStatusAction extends PluginAction {

    public GetConnectionStatusAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() {
        sendSuccess(getActivity().getConnectionType() != NetworkType.NO_CONNECTION);
    }
}
