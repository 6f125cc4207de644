package nl.velnetro.albumprinter.controller.connection;

import app.plugin.action.PluginAction;

import l.a.a.b_2;
import l.a.a.j_2;

import org.json.JSONArray;

/**
 * Sends the activity's connection name unchanged.
 */
public class GetConnectionTypeAction extends PluginAction {

    public GetConnectionTypeAction(j_2 cordovaWebView, JSONArray args, b_2 callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() {
        sendSuccess(getActivity().getConnectionName());
    }
}
