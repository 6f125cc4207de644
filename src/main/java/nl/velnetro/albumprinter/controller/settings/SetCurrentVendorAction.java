/*
 * Takes a vendor code from the JavaScript call, resolves it with Vendor.fromCode and stores the
 * result through the application's SDK. The caller gets an empty success, or an error message for
 * bad arguments or an unknown code. It is the write side of the vendor that GetCurrentVendorAction
 * reads.
 */
package nl.velnetro.albumprinter.controller.settings;

import app.core.Vendor;
import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;

public class SetCurrentVendorAction extends PluginAction {

    public SetCurrentVendorAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    public SetCurrentVendorAction(CordovaPlugin plugin, JSONArray args, CallbackContext context, boolean keepCallback) {
        super(plugin, args, context, keepCallback);
    }

    @Override
    public void perform() throws JSONException {

        // Exactly one non-null argument is required; an empty array, a null first entry or extra
        // entries all get "Invalid arguments".
        if (args.length() == 1 && !args.isNull(0)) {
            String vendorCode = args.getString(0);
            Vendor vendor = Vendor.fromCode(vendorCode);
            if(vendor == null) {
                sendError("Unknown vendor: " + vendorCode);
                return;
            }

            CordovaApp app = getActivity();
            MainApplication application = (MainApplication) app.getApplication();
            application.getSdk().saveVendor(vendor);
            sendEmptySuccess();
        } else {
            sendError("Invalid arguments");
        }
    }
}
