/*
 * Holds the push service's helpers, at present one event sender.
 */
package com.pushwoosh.module;

public class PushService {
    /**
     * Created along with the service and kept for its whole life.
     */
    public final EventSender eventSender = new EventSender();
}
