/*
 * Builds a CustomerSupportExporter for the recipient named in the call's argument object and
 * starts its export and share, replying to JavaScript only after the exporter reports completion.
 */
package nl.velnetro.albumprinter.controller.support;

import app.plugin.action.PluginAction;
import app.plugin.action.data.CustomerSupportExporter;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

public class SendCustomerZipAction extends PluginAction {

    public CustomerSupportExporter zipSender;

    public SendCustomerZipAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    @Override
    public void perform() throws Exception {
        String recipient = (String)getArgumentObject().get("recipient");
        zipSender = new CustomerSupportExporter(getActivity(), recipient);
        // Success is sent from onComplete, so the caller gets no reply until the exporter invokes
        // it.
        zipSender.onComplete = this::sendEmptySuccess;
        zipSender.exportAndShare();
    }
}
