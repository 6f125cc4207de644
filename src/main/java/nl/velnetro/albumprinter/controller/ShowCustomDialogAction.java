/*
 * Opens a CustomDialogFragment for a page call. perform copies the allowed keys from the call's
 * argument object into a Bundle and reads the optional dialogId. It then posts to the UI thread,
 * where DialogLauncher builds the fragment, attaches a DialogResultListener that holds the calling
 * page and the dialogId, and shows the fragment under that id as its tag.
 */
package nl.velnetro.albumprinter.controller;

import android.os.Bundle;

import app.plugin.action.PluginAction;
import app.webfragment.ui.BaseToolbarFragment;
import app.webfragment.ui.CustomDialogFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Action ShowCustomDialog: shows a web dialog from the page's src or html; the page is answered
 * with {dialogId, result} when the dialog closes.
 */
public class ShowCustomDialogAction extends PluginAction {

    /**
     * Holds the same CallbackContext that was passed to the superclass.
     */
    public final CallbackContext callbackContext;

    public ShowCustomDialogAction(CordovaPlugin plugin, JSONArray rawArgs, CallbackContext context) {
        super(plugin, rawArgs, context);
        this.callbackContext = context;
    }

    public boolean hasCallback() {
        return isReady();
    }

    @Override
    public void perform() throws Exception {
        final JSONObject json = getArgumentObject();
        final Bundle arguments = new Bundle();
        // Only these four keys are copied, and missing keys are left out of the Bundle rather than
        // stored as null; every other field of the argument object except dialogId is ignored.
        for (String key : new String[]{"src", "html", "baseUrl", "image"}) {
            if (json.has(key)) {
                // Each value is read with getString, so a key that is present but holds something
                // unreadable as a string makes perform throw.
                arguments.putString(key, json.getString(key));
            }
        }
        // The null fallback makes a missing dialogId come through as null, not an empty string;
        // the dialog is then shown with a null tag.
        final String dialogId = json.optString("dialogId", null);
        // The page is captured on the calling thread, before the work moves to the UI thread.
        final BaseToolbarFragment page = getCordovaInterface();
        // Showing a fragment must happen on the main thread, so perform only posts the work and
        // returns before the dialog appears.
        getActivity().runOnUiThread(() -> new DialogLauncher(this).show(page, arguments, dialogId));
    }

    public static class DialogLauncher {
        public final ShowCustomDialogAction host;

        public DialogLauncher(ShowCustomDialogAction host) {
            this.host = host;
        }

        public void show(BaseToolbarFragment page, Bundle arguments, String dialogId) {
            CustomDialogFragment dialog = new CustomDialogFragment();
            dialog.setArguments(arguments);
            // The listener is attached before show, so it is in place for any dismissal.
            dialog.dismissListener = new DialogResultListener(page, dialogId);
            // dialogId is reused as the fragment tag in the activity's support fragment manager.
            dialog.show(host.getActivity().getSupportFragmentManager(), dialogId);
        }

        /**
         * Knows the page that opened the dialog and the dialog's id, for the answer on dismiss.
         */
        public class DialogResultListener implements CustomDialogFragment.DismissListener {
            /**
             * Explicit handle on the enclosing launcher, through which the action is reachable as
             * outer.host.
             */
            public final DialogLauncher outer = DialogLauncher.this;
            public final BaseToolbarFragment fragment;
            public final String dialogId;

            public DialogResultListener(BaseToolbarFragment fragment, String dialogId) {
                this.fragment = fragment;
                this.dialogId = dialogId;
            }
        }
    }
}
