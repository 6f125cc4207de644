/*
 * Sends a named in-app event, with optional attributes, through the Pushwoosh push service and
 * reports the outcome to JavaScript. The argument must be a single object with "eventName". The
 * service's result callback answers through onSuccess or onFailure, which wrap sendEmptySuccess
 * and sendError.
 */
package nl.velnetro.albumprinter.controller.tracking;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.module.EventCallbackWrapper;
import com.pushwoosh.module.PushService;
import com.pushwoosh.module.PushwooshModule;
import com.pushwoosh.tags.TagsBundle;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SetPushwooshEventAction extends PluginAction {
    public SetPushwooshEventAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    @Override
    public void perform() throws JSONException {
        String errorMessage;
        // Exactly one non-null argument is accepted; anything else is answered with the whole
        // argument array in the error text.
        if (this.args.length() == 1 && !this.args.isNull(0)) {
            JSONObject event = this.args.getJSONObject(0);
            String eventName = event.getString("eventName");
            if (eventName != null) {
                TagsBundle inAppEvent = null;
                // Attributes are optional. Without them the event is sent with a null TagsBundle.
                if (event.has("attributes")) {
                    TagsBundle.Builder builder = new TagsBundle.Builder();
                    // getJSONObject throws JSONException if "attributes" is present but is not an
                    // object.
                    JSONObject attributes = event.getJSONObject("attributes");
                    builder.putAll(attributes);
                    inAppEvent = builder.build();
                }
                // The reply to JS comes from this callback once the send completes; only a
                // missing push service is answered from perform.
                Callback<Void, PushwooshException> callback = new Callback<Void, PushwooshException>() {
                    @Override
                    public final void process(Result<Void, PushwooshException> result) {
                        if (result.isSuccess()) {
                            SetPushwooshEventAction.onSuccess(SetPushwooshEventAction.this);
                        } else {
                            Exception exc = result.getException();
                            String localizedMessage;
                            // Falls back to "Unknown error" when there is no exception or it has
                            // no message, so JavaScript always gets some text.
                            if (exc == null || (localizedMessage = exc.getLocalizedMessage()) == null) {
                                localizedMessage = "Unknown error";
                            }
                            SetPushwooshEventAction.onFailure(SetPushwooshEventAction.this, localizedMessage);
                        }
                    }
                };
                // The service is read from a shared singleton field and may be null, which the
                // check below answers with an error instead of sending.
                PushService pushService = PushwooshModule.INSTANCE.pushService;
                if (pushService != null) {
                    // The callback is passed wrapped together with the service; its process method
                    // delivers the reply.
                    pushService.eventSender.send(eventName, inAppEvent, new EventCallbackWrapper(pushService, callback));
                } else {
                    sendError("push service not initialized");
                }
                // The reply is left to the callback, or went out above. Returning here means the
                // shared sendError below serves only the two argument failures.
                return;
            } else {
                errorMessage = "no eventName provided";
            }
        } else {
            errorMessage = "invalid arguments: " + this.args;
        }
        sendError(errorMessage);
    }

    /**
     * Static forwarders that the anonymous callback uses to reach sendEmptySuccess and sendError
     * on this action instance.
     */
    public static final void onSuccess(SetPushwooshEventAction receiver) {
        receiver.sendEmptySuccess();
    }

    public static final void onFailure(SetPushwooshEventAction receiver, String error) {
        receiver.sendError(error);
    }
}
