/*
 * Ends the start-up with a call that does nothing.
 */
package app.push.core;

/**
 * The push module's start-up, with only the member StartupCallback uses; nothing in this app waits
 * for the start-up to finish.
 */
public class PushManager {
    public static void onStartupFinished(PushManager manager) {
    }
}
