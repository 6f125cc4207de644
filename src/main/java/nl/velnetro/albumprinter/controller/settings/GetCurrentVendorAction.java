/*
 * Reports the vendor held by the application's SDK back to the JavaScript caller, answering with
 * its code or with an empty success when no vendor is set.
 */
package nl.velnetro.albumprinter.controller.settings;

import app.core.Vendor;
import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.MainApplication;

import org.json.JSONArray;

public class GetCurrentVendorAction extends PluginAction {

    public GetCurrentVendorAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    public GetCurrentVendorAction(CordovaPlugin plugin, JSONArray args, CallbackContext context, boolean keepCallback) {
        super(plugin, args, context, keepCallback);
    }

    @Override
    public void perform() {
        CordovaApp app = getActivity();
        MainApplication application = (MainApplication) app.getApplication();
        Vendor currentVendor = application.getSdk().getVendor();
        // A null vendor is not an error: the caller gets an empty success and must read that as no
        // vendor chosen yet.
        if(currentVendor != null) {
            sendSuccess(currentVendor.code);
        } else {
            sendEmptySuccess();
        }
    }

}
