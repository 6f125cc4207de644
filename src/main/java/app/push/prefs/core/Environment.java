package app.push.prefs.core;

/**
 * The device and app parts the push core was set up with (PushwooshCore.init).
 */
public class Environment {
    public static Modules components;
}
