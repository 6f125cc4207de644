// Stand-in for Couchbase Lite 1.x listener's Router (obfuscated name a.f.a.g1.e_2): answers one CouchDB-style request on a database of the manager.
package a.f.a.g1;

import a.f.a.b_2;
import a.f.a.e0;
import a.f.a.e1.c_2;
import a.f.a.p0;
import a.f.a.s;
import a.f.a.u;

import com.couchbase.lite.Database;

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
public class e_2 {

    private final e0 manager;
    private final i_2 connection;
    private h_2 callback;

    public e_2(e0 manager, i_2 connection) {
        this.manager = manager;
        this.connection = connection;
    }

    /** setCallbackBlock. */
    public void a(h_2 callback) {
        this.callback = callback;
    }

    /** start: handles the request now, then tells the callback the response is ready. */
    public void j() {
        try {
            route();
        } catch (s e) {
            sendError(e.a_5, e.getMessage());
        } catch (RuntimeException e) {
            sendError(500, String.valueOf(e));
        }
        if (callback != null) {
            callback.a();
        }
    }

    /** stop: the callback is not told anything more. */
    public void l() {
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
        Map<String, String> query = new HashMap<>();
        if (url.getQuery() != null) {
            for (String pair : url.getQuery().split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        if (path.size() < 2 || path.size() > 3) {
            sendError(404, "Unknown path " + url.getPath());
            return;
        }
        String name = path.get(0);
        u database = manager.a(name, manager.a(name));
        String docId = path.get(1);
        if (path.size() == 2 && docId.equals("_all_docs")) {
            if (!method.equals("GET")) {
                sendError(405, method + " not allowed on _all_docs");
                return;
            }
            allDocs(database, "true".equals(query.get("include_docs")));
        } else if (path.size() == 2) {
            document(method, database, docId, query.get("rev"));
        } else {
            attachment(method, database, docId, path.get(2), query.get("rev"));
        }
    }

    private void allDocs(Database database, boolean includeDocs) {
        List<Object> rows = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<p0> queryRows = (List<p0>) database.getAllDocs(includeDocs).get("rows");
        for (p0 queryRow : queryRows) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", queryRow.b());
            row.put("key", queryRow.b());
            row.put("value", queryRow.b);
            if (includeDocs) {
                row.put("doc", queryRow.e.e());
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
                c_2 current = database.loadRevision(docId);
                if (current == null || (rev != null && !rev.equals(current.b))) {
                    sendError(404, "missing");
                    return;
                }
                sendJson(200, current.e());
                return;
            }
            case "PUT": {
                Map<String, Object> body = readJsonBody();
                String prevRevId = body.get("_rev") instanceof String ? (String) body.get("_rev") : rev;
                c_2 saved = database.putRevision(docId, body, prevRevId, false);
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
        c_2 current = database.loadRevision(docId);
        Map<String, Object> attachments = new HashMap<>();
        if (current != null && current.e().get("_attachments") instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) current.e().get("_attachments")).entrySet()) {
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
                Map<String, Object> properties = current != null ? new HashMap<>(current.e()) : new HashMap<>();
                attachments.put(name, new b_2(connection.h, connection.getRequestProperty("Content-Type")));
                properties.put("_attachments", attachments);
                sendSaved(201, database.putRevision(docId, properties, rev, false));
                return;
            }
            case "DELETE": {
                if (attachments.remove(name) == null) {
                    sendError(404, "missing");
                    return;
                }
                Map<String, Object> properties = new HashMap<>(current.e());
                properties.put("_attachments", attachments);
                sendSaved(200, database.putRevision(docId, properties, rev, false));
                return;
            }
            default:
                sendError(405, method + " not allowed on an attachment");
        }
    }

    private Map<String, Object> readJsonBody() {
        String text = new String(Database.readFully(connection.h), StandardCharsets.UTF_8);
        try {
            return Database.toMap(new JSONObject(text));
        } catch (JSONException e) {
            throw new s("Request body is not a JSON object", e, 400);
        }
    }

    private void sendSaved(int status, c_2 saved) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ok", true);
        result.put("id", saved.docId);
        result.put("rev", saved.b);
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
