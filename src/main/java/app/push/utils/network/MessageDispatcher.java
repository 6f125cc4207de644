/*
 * Adds nothing to the ReceiverRegistry imported from the prefs queue package.
 */
package app.push.utils.network;

import app.push.prefs.queue.ReceiverRegistry;

public class MessageDispatcher extends ReceiverRegistry {
}
