/*
 * Gives process-wide access to the push module's services through one shared instance.
 */
package com.pushwoosh.module;

/**
 * The push module's services; pushService stays null until the push core is set up.
 */
public class PushwooshModule {
    public static final PushwooshModule INSTANCE = new PushwooshModule();

    /**
     * A mutable public field, so callers must check for null before using it.
     */
    public PushService pushService;
}
