package nl.velnetro.albumprinter;

import a.m.o.a_2;
import a.m.o.b_2;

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
        implements a_2<Integer, InboxMessagesException> {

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

    // region-----// ResultCallback //-----------------------------------------------------------

    /**
     * The result callback is used to receive a result.
     */
    @Override
    public void process(final b_2<Integer, InboxMessagesException> result) {
        // A null result fails fast here instead of being reported as an error reply.
        if (result == null) {
            throw new NullPointerException("result");
        }

        // Success needs both a successful result and a non-null count; otherwise an error is sent.
        if (result.a() && result.a != null) {
            sendSuccess(result.a.intValue());
        } else {
            // String.valueOf turns a missing exception into the text "null", so an error reply
            // always has a message.
            sendError(String.valueOf(result.b));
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
