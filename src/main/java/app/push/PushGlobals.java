/*
 * Keeps one process-wide settings holder, created when the class first loads.
 */
package app.push;

/**
 * The push core's settings, one set per process.
 */
public class PushGlobals {
    public static final PushGlobals globals = new PushGlobals();

    public final Object settings = new ClientConfig();
}
