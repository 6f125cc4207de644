// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.router.Router: answers one CouchDB-style request on a database of the manager.
package com.couchbase.lite.router;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.Manager;
import com.couchbase.lite.QueryOptions;
import com.couchbase.lite.QueryRow;
import com.couchbase.lite.Status;
import com.couchbase.lite.internal.RevisionInternal;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests, by path under the URL's host:
 * GET /db/_all_docs[?include_docs=true];
 * GET, PUT (JSON body, "_rev" in it or ?rev=) and DELETE (?rev=) /db/docid;
 * GET, PUT (raw body, its Content-Type, ?rev=) and DELETE (?rev=) /db/docid/attachment.
 * Answers are JSON ({"ok":true,"id":..,"rev":..} or {"error":..,"reason":..}) except attachment
 * bodies. The database must exist (404 otherwise).
 */
public class Router {

    private final Manager manager;
    private final URLConnection connection;
    private RouterCallbackBlock callback;

    public Router(Manager manager, URLConnection connection) {
        this.manager = manager;
        this.connection = connection;
    }

    public void setCallbackBlock(RouterCallbackBlock callback) {
        this.callback = callback;
    }

    /** Handles the request now, then tells the callback the response is ready. */
    public void start() {
        try {
            route();
        } catch (CouchbaseLiteException e) {
            sendError(e.getCBLStatus().getCode(), e.getMessage());
        } catch (RuntimeException e) {
            sendError(500, String.valueOf(e));
        }
        if (callback != null) {
            callback.onResponseReady();
        }
    }

    /** The callback is not told anything more. */
    public void stop() {
        callback = null;
    }

    private void route() {
        String method = connection.getRequestMethod();
        URL url = connection.getURL();
        List<String> path = new ArrayList<>();
        for (String segment : url.getPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(decode(segment.replace("+", "%2B")));
            }
        }
        // Only rev and include_docs are read later; other options Couchbase Lite honours, such as
        // limit or skip on _all_docs, are ignored here.
        Map<String, String> query = new HashMap<>();
        if (url.getQuery() != null) {
            for (String pair : url.getQuery().split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        // Paths of zero or one segment give 404 here, unlike Couchbase Lite, which answers GET /
        // with server info and GET /db with database info.
        if (path.size() < 2 || path.size() > 3) {
            sendError(404, "Unknown path " + url.getPath());
            return;
        }
        String name = path.get(0);
        Database database = manager.openDatabase(name, manager.getDefaultOptions(name));
        String docId = path.get(1);
        if (path.size() == 2 && docId.equals("_all_docs")) {
            // Only GET here; Couchbase Lite also accepts POST with a keys list.
            if (!method.equals("GET")) {
                sendError(405, method + " not allowed on _all_docs");
                return;
            }
            allDocs(database, "true".equals(query.get("include_docs")));
        } else if (path.size() == 2) {
            document(method, database, docId, query.get("rev"));
        } else {
            // Three segments always mean an attachment here, so /db/_design/x names attachment x
            // of document "_design", unlike Couchbase Lite, which joins _design and _local with
            // the next segment into one document id.
            attachment(method, database, docId, path.get(2), query.get("rev"));
        }
    }

    private void allDocs(Database database, boolean includeDocs) {
        List<Object> rows = new ArrayList<>();
        @SuppressWarnings("unchecked")
        QueryOptions options = new QueryOptions();
        options.setIncludeDocs(includeDocs);
        List<QueryRow> queryRows = (List<QueryRow>) database.getAllDocs(options).get("rows");
        for (QueryRow queryRow : queryRows) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", queryRow.getDocumentId());
            row.put("key", queryRow.getDocumentId());
            row.put("value", queryRow.value);
            if (includeDocs) {
                row.put("doc", queryRow.documentRevision.getProperties());
            }
            rows.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total_rows", rows.size());
        result.put("offset", 0);
        result.put("rows", rows);
        sendJson(200, result);
    }

    private void document(String method, Database database, String docId, String rev) {
        switch (method) {
            case "GET": {
                RevisionInternal current = database.loadRevision(docId);
                // A rev other than the current one gives 404 here, unlike Couchbase Lite, which
                // returns that older revision while its body is still stored.
                if (current == null || (rev != null && !rev.equals(current.revID))) {
                    sendError(404, "missing");
                    return;
                }
                sendJson(200, current.getProperties());
                return;
            }
            case "PUT": {
                Map<String, Object> body = readJsonBody();
                String prevRevId = body.get("_rev") instanceof String ? (String) body.get("_rev") : rev;
                RevisionInternal saved = database.putRevision(docId, body, prevRevId, false);
                sendSaved(saved.deleted ? 200 : 201, saved);
                return;
            }
            case "DELETE":
                sendSaved(200, database.putRevision(docId, null, rev, false));
                return;
            default:
                sendError(405, method + " not allowed on a document");
        }
    }

    private void attachment(String method, Database database, String docId, String name, String rev) {
        RevisionInternal current = database.loadRevision(docId);
        Map<String, Object> attachments = new HashMap<>();
        if (current != null && current.getProperties().get("_attachments") instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) current.getProperties().get("_attachments")).entrySet()) {
                attachments.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        switch (method) {
            case "GET": {
                Object meta = attachments.get(name);
                if (!(meta instanceof Map) || !(((Map<?, ?>) meta).get("digest") instanceof String)) {
                    sendError(404, "missing");
                    return;
                }
                byte[] data = database.readAttachment((String) ((Map<?, ?>) meta).get("digest"));
                Object contentType = ((Map<?, ?>) meta).get("content_type");
                connection.respond(200, "OK", contentType instanceof String ? (String) contentType : null, data);
                return;
            }
            case "PUT": {
                Map<String, Object> properties = current != null ? new HashMap<>(current.getProperties()) : new HashMap<>();
                attachments.put(name, new Attachment(connection.getRequestInputStream(), connection.getRequestProperty("Content-Type")));
                properties.put("_attachments", attachments);
                sendSaved(201, database.putRevision(docId, properties, rev, false));
                return;
            }
            case "DELETE": {
                if (attachments.remove(name) == null) {
                    sendError(404, "missing");
                    return;
                }
                Map<String, Object> properties = new HashMap<>(current.getProperties());
                properties.put("_attachments", attachments);
                sendSaved(200, database.putRevision(docId, properties, rev, false));
                return;
            }
            default:
                sendError(405, method + " not allowed on an attachment");
        }
    }

    private Map<String, Object> readJsonBody() {
        String text = new String(Database.readFully(connection.getRequestInputStream()), StandardCharsets.UTF_8);
        try {
            return Database.toMap(new JSONObject(text));
        } catch (JSONException e) {
            throw new CouchbaseLiteException("Request body is not a JSON object", e, new Status(Status.BAD_REQUEST));
        }
    }

    private void sendSaved(int status, RevisionInternal saved) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ok", true);
        result.put("id", saved.docID);
        result.put("rev", saved.revID);
        sendJson(status, result);
    }

    private void sendError(int status, String reason) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", status);
        result.put("error", errorName(status));
        result.put("reason", reason);
        sendJson(status, result);
    }

    private void sendJson(int status, Map<String, Object> body) {
        byte[] data = Database.toJson(body).toString().getBytes(StandardCharsets.UTF_8);
        connection.respond(status, reasonPhrase(status), "application/json", data);
    }

    private static String errorName(int status) {
        switch (status) {
            case 400: return "bad_request";
            case 404: return "not_found";
            case 405: return "method_not_allowed";
            case 409: return "conflict";
            case 412: return "precondition_failed";
            default: return "internal_server_error";
        }
    }

    private static String reasonPhrase(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            case 412: return "Precondition Failed";
            default: return "Internal Server Error";
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
