/*
 * Opens UsabillaFeedbackActivity over the current activity and at once answers the JavaScript call
 * with an empty success.
 */
package nl.velnetro.albumprinter.controller.support;

import android.content.Intent;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import nl.velnetro.albumprinter.feedback.UsabillaFeedbackActivity;

import org.json.JSONArray;

public class ShowFeedbackFormAction extends PluginAction {

    public ShowFeedbackFormAction(CordovaPlugin plugin, JSONArray args, CallbackContext callbackContext) {
        super(plugin, args, callbackContext);
    }

    @Override
    public void perform() {
        Intent intent = new Intent(getActivity(), UsabillaFeedbackActivity.class);
        getActivity().startActivity(intent);
        // Success is sent as soon as the activity is started, not when the form is submitted or
        // closed.
        sendEmptySuccess();
    }

}
