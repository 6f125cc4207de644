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
        // Expects exactly one non-null object with "eventName" and optional "attributes".
        if (this.args.length() == 1 && !this.args.isNull(0)) {
            JSONObject jSONObject = this.args.getJSONObject(0);
            String string = jSONObject.getString("eventName");
            if (string != null) {
                TagsBundle inAppEvent = null;
                // Attributes are optional. Without them the event is sent with a null TagsBundle.
                if (jSONObject.has("attributes")) {
                    TagsBundle.Builder builder = new TagsBundle.Builder();
                    JSONObject jSONObject2 = jSONObject.getJSONObject("attributes");
                    builder.putAll(jSONObject2);
                    inAppEvent = builder.build();
                }
                PushwooshModule pushwooshModule = PushwooshModule.INSTANCE;
                // The reply to JS comes from this callback once the send completes; only a
                // missing push service is answered from perform.
                Callback<Void, PushwooshException> callback = new Callback<Void, PushwooshException>() {
                    @Override
                    public final void process(Result<Void, PushwooshException> result) {
                        if (result.isSuccess()) {
                            SetPushwooshEventAction.onSuccess(SetPushwooshEventAction.this);
                        } else {
                            SetPushwooshEventAction receiver = SetPushwooshEventAction.this;
                            Exception exc = result.getException();
                            String localizedMessage;
                            // Falls back to fixed text when there is no error object or it has no
                            // message, so the error reply is always a string.
                            if (exc == null || (localizedMessage = exc.getLocalizedMessage()) == null) {
                                localizedMessage = "Unknown error";
                            }
                            SetPushwooshEventAction.onFailure(receiver, localizedMessage);
                        }
                    }
                };
                PushService pushService = pushwooshModule.pushService;
                if (pushService != null) {
                    pushService.eventSender.send(string, inAppEvent, new EventCallbackWrapper(pushService, callback));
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
     * Static helpers so the anonymous callback can reply through the action it belongs to.
     */
    public static final void onSuccess(SetPushwooshEventAction receiver) {
        receiver.sendEmptySuccess();
    }

    public static final void onFailure(SetPushwooshEventAction receiver, String error) {
        receiver.sendError(error);
    }
}
