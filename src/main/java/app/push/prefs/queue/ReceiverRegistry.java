/*
 * Adds nothing of its own to the MessageDispatcher of its own package.
 */
package app.push.prefs.queue;

public class ReceiverRegistry extends MessageDispatcher {
}
