package nl.velnetro.albumprinter;

import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.inbox.PushwooshInbox;
import com.pushwoosh.inbox.exception.InboxMessagesException;

import app.plugin.action.PluginAction;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;

/**
 * The <b>GetPushwooshInboxUnreadCount</b> class returns the number of unread
 * Pushwoosh Inbox messages.
 */
public final class GetPushwooshInboxUnreadCount
        extends PluginAction
        implements Callback<Integer, InboxMessagesException> {

    // region -----// Constructors //--------------------------------------------------------------

    /**
     * Initializes a new instance of the {@link GetPushwooshInboxUnreadCount} class.
     *
     * @param plugin The plugin instance.
     * @param args The list of Function arguments.
     * @param context The callback context.
     */
    public GetPushwooshInboxUnreadCount(
            @SuppressWarnings("ParameterHidesMemberVariable") final CordovaPlugin plugin,
            final JSONArray args,
            @SuppressWarnings("ParameterHidesMemberVariable") final CallbackContext context) {
        // Unlike the upload actions, arguments are passed on without null checks.
        super(plugin, args, context);
    }

    // endregion-------// Constructors //-------------------------------------------------------------

    // region-----// Callback //-----------------------------------------------------------

    /**
     * The result callback is used to receive a result.
     */
    @Override
    public void process(final Result<Integer, InboxMessagesException> result) {
        // A null result fails fast here instead of being reported as an error reply.
        if (result == null) {
            throw new NullPointerException("result");
        }

        // Success needs both a successful result and a non-null count; otherwise an error is sent.
        if (result.isSuccess() && result.getData() != null) {
            sendSuccess(result.getData().intValue());
        } else {
            // String.valueOf turns a missing exception into the text "null", so an error reply
            // always has a message.
            sendError(String.valueOf(result.getException()));
        }
    }

    // region-----// PluginAction //-------------------------------------------------------------

    @Override
    public void perform() {
        // This object is the callback; the reply is sent later from process, not from here.
        PushwooshInbox.unreadMessagesCount(this);
    }

    // endregion-------// PluginAction //------------------------------------------------------------
}
