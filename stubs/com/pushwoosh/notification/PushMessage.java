// Stand-in for the push SDK's PushMessage: a received push; getCustomData() is its custom data, a JSON text.
package com.pushwoosh.notification;

public class PushMessage {
    private final String customData;

    /**
     * Built from the custom data text alone, where the push SDK builds a PushMessage from the
     * push's Bundle.
     */
    public PushMessage(String customData) {
        this.customData = customData;
    }

    public String getCustomData() {
        return customData;
    }
}
