// Stand-in for Apache Cordova's PluginResult: a status and a JSON-encoded message.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {
    /**
     * Cordova's enum has more statuses (CLASS_NOT_FOUND_EXCEPTION, JSON_EXCEPTION and others), so
     * the ordinals of INVALID_ACTION and ERROR differ from Cordova's.
     */
    public enum Status { NO_RESULT, OK, ERROR, INVALID_ACTION }

    public static final int MESSAGE_TYPE_STRING = 1;
    public static final int MESSAGE_TYPE_JSON = 2;
    public static final int MESSAGE_TYPE_NUMBER = 3;
    public static final int MESSAGE_TYPE_BOOLEAN = 4;
    public static final int MESSAGE_TYPE_NULL = 5;

    public final Status status;
    public final int messageType;
    public final String encodedMessage;
    public boolean keepCallback;

    public PluginResult(Status status) {
        // Cordova gives a status-only result that status's standard text as a string message; here
        // it carries a null message.
        this(status, MESSAGE_TYPE_NULL, "null");
    }

    public PluginResult(Status status, String message) {
        this(status, message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_STRING, message == null ? "null" : JSONObject.quote(message));
    }

    public PluginResult(Status status, int i) {
        this(status, MESSAGE_TYPE_NUMBER, String.valueOf(i));
    }

    public PluginResult(Status status, boolean b) {
        this(status, MESSAGE_TYPE_BOOLEAN, String.valueOf(b));
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, MESSAGE_TYPE_JSON, message.toString());
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_JSON, message == null ? "null" : message.toString());
    }

    /** A message already encoded as JSON text of the given type. */
    public PluginResult(Status status, String encodedMessage, int messageType) {
        this(status, messageType, encodedMessage);
    }

    private PluginResult(Status status, int messageType, String encodedMessage) {
        this.status = status;
        this.messageType = messageType;
        this.encodedMessage = encodedMessage;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return encodedMessage;
    }
}
