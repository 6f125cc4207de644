package app.push.tags;

import org.json.JSONObject;

/**
 * A device's tags: the same attributes object as an event's.
 */
public class InAppEvent extends com.pushwoosh.event.InAppEvent {
    public InAppEvent(JSONObject attributes) {
        super(attributes);
    }
}
