/*
 * Static holders for the push module's preferences, message queue and dispatcher; each stays null
 * until some code assigns it.
 */
package app.kit.base.util.di;

import app.push.core.PushPreferences;
import app.push.prefs.queue.MessageDispatcher;
import app.push.prefs.queue.MessageQueue;

public class ServiceLocator {

    public static PushPreferences deviceInfo;

    public static MessageQueue messageQueue;

    public static MessageDispatcher messageDispatcher;
}
