/*
 * Reads documents from the shared DocumentCache and returns them as JSON, choosing the lookup from
 * the argument object. A "types" array filters by type. Failing that, an "identifiers" array
 * filters by id. With neither key, every document is returned grouped by type as an object keyed
 * by type name.
 */
package nl.velnetro.albumprinter.controller.database;

import com.couchbase.lite.CouchbaseLiteException;

import app.plugin.action.PluginAction;
import imaging.database.DocumentCache;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetDocumentsAction extends PluginAction {

    public static final Logger LOG = LoggerFactory.getLogger(GetDocumentsAction.class);

    public GetDocumentsAction(CordovaPlugin cordovaWebView, JSONArray args, CallbackContext callbackContext) {
        super(cordovaWebView, args, callbackContext, true);
    }

    /**
     * Each map becomes one JSONObject. A null list gives an empty array "[]" rather than null.
     */
    public JSONArray toJsonArray(List<Map<String, Object>> items) {
        final JSONArray result = new JSONArray();
        if (items != null) {
            for (final Map<String, Object> item : items) {
                result.put(new JSONObject(item));
            }
        }
        return result;
    }

    /**
     * Entries are read with optString and collapse into a set, so ["a","b","a"] becomes {"a","b"}.
     * The array must not be null.
     */
    public Set<String> toIdentifierSet(JSONArray array) {
        final Set<String> result = new HashSet<>();
        final int length = array.length();
        for (int i = 0; i < length; i++) {
            result.add(array.optString(i));
        }
        return result;
    }

    @Override
    public void perform() throws CouchbaseLiteException, JSONException {
        LOG.debug("Getting documents");
        final JSONObject json = getArgumentObject();
        List<Map<String, Object>> result;
        // "types" is checked first, so it wins when both keys are present.
        if (json.has("types")) {
            final Set<String> input = toIdentifierSet(json.optJSONArray("types"));
            result = DocumentCache.INSTANCE.getDocumentsByType(input);
        } else if (json.has("identifiers")) {
            final Set<String> input = toIdentifierSet(json.optJSONArray("identifiers"));
            result = DocumentCache.INSTANCE.getDocumentsById(input);
        } else {
            // Here the reply is a JSON object from type to document list, not the array sent by
            // the other two branches.
            final Map<String, List<Map<String, Object>>> groupedType = DocumentCache.INSTANCE.groupByType();
            sendSuccess(new JSONObject(groupedType));
            return;
        }
        sendSuccess(toJsonArray(result));
    }
}
