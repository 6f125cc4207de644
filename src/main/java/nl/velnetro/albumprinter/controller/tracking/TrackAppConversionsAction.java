/*
 * Reports an app conversion to Google's conversion tracking library from four fields in the call's
 * argument object. It resets the tracker's stored state for the conversion id, builds
 * ConversionData and ConversionParams from the arguments, and sends a ping only when
 * ConversionReporter.shouldSend allows it. Sending errors are logged. JavaScript gets an empty
 * success whether the ping was sent, skipped or failed.
 */
package nl.velnetro.albumprinter.controller.tracking;

import com.google.ads.conversiontracking.ConversionData;
import com.google.ads.conversiontracking.ConversionReporter;
import com.google.ads.conversiontracking.ConversionReporter.ConversionParams;
import com.google.ads.conversiontracking.ConversionReporter.ConversionType;
import com.google.ads.conversiontracking.ConversionTracker;

import android.content.Context;
import android.util.Log;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackAppConversionsAction extends PluginAction {

    public TrackAppConversionsAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    @Override
    public void perform() throws JSONException {
        JSONObject obj = getArgumentObject();
        // getString and getBoolean throw JSONException when a key is missing, so conversionId,
        // label, value and repeatable are all required.
        String conversionId = obj.getString("conversionId");
        String label = obj.getString("label");
        String value = obj.getString("value");
        Boolean repeatable = obj.getBoolean("repeatable");
        ConversionTracker conversionTracker = ConversionTracker.getInstance(getActivity());
        conversionTracker.resetConversion(conversionId);
        ConversionData conversionData = new ConversionData(getActivity(), conversionId, label, value, repeatable);
        final ConversionParams params = new ConversionParams();
        params.conversionId = conversionData.conversionId;
        params.type = conversionData.type;
        params.label = conversionData.label;
        params.value = conversionData.value;
        if (conversionData.transactionId != null) {
            params.transactionId = conversionData.transactionId;
        }
        // For Google conversions, googleReported records whether the tracker holds a loaded entry
        // for this id after loadConversion.
        if (conversionData.type == ConversionType.GOOGLE_CONVERSION) {
            ConversionTracker googleConversionTracker = ConversionTracker.getInstance(conversionData.context);
            googleConversionTracker.loadConversion(conversionData.conversionId);
            params.googleReported = googleConversionTracker.loadedConversions.containsKey(conversionData.conversionId);
        }
        Context context = conversionData.context;
        boolean repeatableFlag = conversionData.repeatable;
        final String payload = ConversionReporter.buildPayload(params);
        final String param = ConversionReporter.buildUrlParams(params);
        // When shouldSend returns false no ping is sent, yet success is still returned to
        // JavaScript below.
        boolean shouldSend = ConversionReporter.shouldSend(context, payload, param, repeatableFlag);
        if (shouldSend) {
            boolean reportingAllowed = true;
            try {
                boolean googleTracker;
                // The remarketing ping URL and the googleTracker flag are set only for
                // GOOGLE_CONVERSION, and both are passed on to send.
                if (conversionData.type == ConversionType.GOOGLE_CONVERSION) {
                    params.pingUrl = ConversionReporter.getRemarketingPing(conversionData.context, conversionData.conversionId);
                    googleTracker = true;
                } else {
                    googleTracker = false;
                }
                conversionData.send(conversionData.context, params, reportingAllowed, conversionData.repeatable, googleTracker);
            } catch (Exception e) {
                Log.e("GoogleConversionReporter", "Error sending ping", e);
            }
        }
        sendEmptySuccess();
    }

}
