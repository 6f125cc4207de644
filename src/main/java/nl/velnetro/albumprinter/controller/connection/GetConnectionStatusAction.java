package nl.velnetro.albumprinter.controller.connection;

import app.plugin.action.PluginAction;
import imaging.model.NetworkType;

import l.a.a.b_2;
import l.a.a.j_2;

import org.json.JSONArray;

/**
 * Sends true for any connection type except NO_CONNECTION.
 */
public class GetConnectionStatusAction extends PluginAction {

    public GetConnectionStatusAction(j_2 cordovaWebView, JSONArray args, b_2 callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    @Override
    public void perform() {
        sendSuccess(getActivity().getConnectionType() != NetworkType.NO_CONNECTION);
    }
}
