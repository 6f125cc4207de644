/*
 * Holds the core's modules in a static field that PushwooshCore.init sets on every call.
 */
package app.push.prefs.core;

import android.content.Context;

/**
 * The device and app parts the push core was set up with (PushwooshCore.init).
 */
public class Environment {
    public static Modules components;

    /** The application context the push core was set up with, or null before that. */
    public static Context getContext() {
        return components == null ? null : components.context;
    }
}
