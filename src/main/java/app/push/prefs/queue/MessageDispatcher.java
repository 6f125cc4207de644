/*
 * Subclasses RequestManager without adding anything to it.
 */
package app.push.prefs.queue;

import app.push.internal.network.RequestManager;

public class MessageDispatcher extends RequestManager {
}
