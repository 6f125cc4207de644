// Stand-in for Apache Cordova's PluginResult (obfuscated name l.a.a.v): a status and a JSON-encoded message.
package l.a.a;

import org.json.JSONArray;
import org.json.JSONObject;

public class v {
    public enum a_2 { NO_RESULT, OK, ERROR, INVALID_ACTION }

    public static final int MESSAGE_TYPE_STRING = 1;
    public static final int MESSAGE_TYPE_JSON = 2;
    public static final int MESSAGE_TYPE_NUMBER = 3;
    public static final int MESSAGE_TYPE_BOOLEAN = 4;
    public static final int MESSAGE_TYPE_NULL = 5;

    public final a_2 status;
    public final int messageType;
    public final String encodedMessage;
    public boolean keepCallback;

    public v(a_2 status) {
        this(status, MESSAGE_TYPE_NULL, "null");
    }

    public v(a_2 status, String message) {
        this(status, message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_STRING, message == null ? "null" : JSONObject.quote(message));
    }

    public v(a_2 status, int i) {
        this(status, MESSAGE_TYPE_NUMBER, String.valueOf(i));
    }

    public v(a_2 status, boolean b) {
        this(status, MESSAGE_TYPE_BOOLEAN, String.valueOf(b));
    }

    public v(a_2 status, JSONArray message) {
        this(status, MESSAGE_TYPE_JSON, message.toString());
    }

    public v(a_2 status, JSONObject message) {
        this(status, message == null ? MESSAGE_TYPE_NULL : MESSAGE_TYPE_JSON, message == null ? "null" : message.toString());
    }

    /** A message already encoded as JSON text of the given type. */
    public v(a_2 status, String encodedMessage, int messageType) {
        this(status, messageType, encodedMessage);
    }

    private v(a_2 status, int messageType, String encodedMessage) {
        this.status = status;
        this.messageType = messageType;
        this.encodedMessage = encodedMessage;
    }

    public a_2 getStatus() {
        return status;
    }

    public String getMessage() {
        return encodedMessage;
    }
}
