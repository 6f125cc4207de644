/*
 * Converts a single JSON object argument into a Pushwoosh TagsBundle and sets those tags through
 * the shared PushwooshPlatform messenger, reporting success or failure to JavaScript. Argument
 * errors are answered at once. Otherwise the result callback replies through onSuccess or
 * onFailure.
 */
package nl.velnetro.albumprinter.controller.tracking;

import app.util.AppUtilsKt;

import app.push.PushwooshPlatform;
import com.pushwoosh.exception.Error;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.tags.TagsBundle;
import app.push.core.Messenger;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SetPushwooshTagsAction extends PluginAction {
    public SetPushwooshTagsAction(CordovaPlugin plugin, JSONArray args, CallbackContext context) {
        super(plugin, args, context);
    }

    @Override
    public void perform() throws JSONException {
        // Rejects anything but exactly one non-null argument, quoting the full argument array in
        // the error, e.g. "invalid arguments: []" for an empty call.
        if (this.args.length() != 1 || this.args.isNull(0)) {
            sendError("invalid arguments: " + this.args);
            return;
        }
        // getJSONObject throws JSONException if the entry is not an object, and perform then exits
        // without a reply from here.
        TagsBundle tags = AppUtilsKt.buildFromJson(this.args.getJSONObject(0));
        PushwooshPlatform pushwooshPlatform = PushwooshPlatform.INSTANCE;
        // The reply to JS is sent from this callback once setTags completes; only a missing
        // messenger is answered from perform.
        Callback<Void, Error> resultCallback = new Callback<Void, Error>() {
            @Override
            public final void process(Result<Void, Error> result) {
                if (result.isSuccess()) {
                    SetPushwooshTagsAction.onSuccess(SetPushwooshTagsAction.this);
                } else {
                    Exception exc = result.getException();
                    String localizedMessage;
                    // A missing exception or message becomes "Unknown error", so the error text is
                    // never null.
                    if (exc == null || (localizedMessage = exc.getLocalizedMessage()) == null) {
                        localizedMessage = "Unknown error";
                    }
                    SetPushwooshTagsAction.onFailure(SetPushwooshTagsAction.this, localizedMessage);
                }
            }
        };
        // When the messenger is null no tags are set, and the error below is the only reply.
        Messenger messenger = pushwooshPlatform.messenger;
        if (messenger != null) {
            messenger.setTags(tags, resultCallback);
        } else {
            sendError("push messenger not initialized");
        }
    }

    public static final void onSuccess(SetPushwooshTagsAction receiver) {
        receiver.sendEmptySuccess();
    }

    public static final void onFailure(SetPushwooshTagsAction receiver, String error) {
        receiver.sendError(error);
    }
}
