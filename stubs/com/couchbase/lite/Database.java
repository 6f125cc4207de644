// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Database: a named document store kept on disk as JSON files.
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Layout of the database folder (<files dir>/<name>.cblite2):
 * docs/<URL-encoded id> holds the current revision of a document as one JSON object with "_id",
 * "_rev", the properties and "_attachments" stubs, or a tombstone with "_deleted": true;
 * attachments/<sha1 hex>.blob holds attachment bytes. Only the current revision is kept.
 * Every instance reads the folder afresh, so the per-thread instances share one state.
 */
public class Database {

    private static final Object LOCK = new Object();

    public final String name;
    public final File directory;

    public Database(File directory, String name) {
        this.directory = directory;
        this.name = name;
    }

    /**
     * A new Document is made on every call, whereas Couchbase Lite returns its cached instance for
     * an id while that instance is still in use.
     */
    public Document getDocument(String id) {
        return new Document(this, id);
    }

    public Document getExistingDocument(String id) {
        return loadRevision(id) == null ? null : new Document(this, id);
    }

    /** A new document with a random id. */
    public Document createDocument() {
        return new Document(this, UUID.randomUUID().toString());
    }

    public Query createAllDocumentsQuery() {
        return new Query(this);
    }

    /** The current revision with its properties, or null when missing or deleted. */
    public RevisionInternal loadRevision(String docId) {
        synchronized (LOCK) {
            JSONObject record = readRecord(docId);
            if (record == null || record.optBoolean("_deleted")) {
                return null;
            }
            return new RevisionInternal(docId, record.optString("_rev"), toMap(record), false);
        }
    }

    /** Current revisions of all live documents, sorted by id; properties only when asked. */
    public List<RevisionInternal> allRevisions(boolean withProperties) {
        List<RevisionInternal> result = new ArrayList<>();
        synchronized (LOCK) {
            List<String> ids = new ArrayList<>();
            String[] names = new File(directory, "docs").list();
            if (names != null) {
                for (String fileName : names) {
                    ids.add(decode(fileName));
                }
            }
            ids.sort(null);
            for (String id : ids) {
                JSONObject record = readRecord(id);
                if (record != null && !record.optBoolean("_deleted")) {
                    result.add(new RevisionInternal(id, record.optString("_rev"),
                            withProperties ? toMap(record) : null, false));
                }
            }
        }
        return result;
    }

    /** All-docs result: "rows" holds one query row per live document, sorted by id; null options are the defaults. */
    public Map<String, Object> getAllDocs(QueryOptions options) throws CouchbaseLiteException {
        List<QueryRow> rows = new ArrayList<>();
        // Only includeDocs is read, so skip, limit, key ranges and descending order are ignored
        // and rows always come in ascending id order, unlike Couchbase Lite's all-docs query.
        for (RevisionInternal revision : allRevisions(options != null && options.isIncludeDocs())) {
            rows.add(new QueryRow(revision));
        }
        Map<String, Object> result = new HashMap<>();
        result.put("rows", rows);
        result.put("total_rows", rows.size());
        result.put("offset", 0);
        return result;
    }

    /**
     * Stores a new current revision. Null properties or "_deleted": true delete the document.
     * Without allowConflict, prevRevId must be the current revision (null for a new or deleted
     * document), else status 409. "_attachments" entries may be Attachment objects, maps with
     * base64 "data", or stubs of attachments already stored.
     */
    public RevisionInternal putRevision(String docId, Map<String, Object> properties, String prevRevId, boolean allowConflict) {
        boolean deleting = properties == null || Boolean.TRUE.equals(properties.get("_deleted"));
        synchronized (LOCK) {
            JSONObject stored = readRecord(docId);
            String currentRev = stored != null ? stored.optString("_rev", null) : null;
            boolean live = currentRev != null && !stored.optBoolean("_deleted");
            if (!allowConflict) {
                boolean matches = prevRevId == null ? !live : prevRevId.equals(currentRev);
                if (!matches) {
                    throw new CouchbaseLiteException("Document update conflict: " + docId, new Status(Status.CONFLICT));
                }
            }
            if (deleting && !live) {
                throw new CouchbaseLiteException("Document not found: " + docId, new Status(Status.NOT_FOUND));
            }
            int generation = Math.max(generationOf(prevRevId), generationOf(currentRev)) + 1;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("_id", docId);
            if (deleting) {
                record.put("_deleted", true);
            } else {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    if (!entry.getKey().startsWith("_")) {
                        record.put(entry.getKey(), entry.getValue());
                    }
                }
                Map<String, Object> previous = new HashMap<>();
                if (live && stored.optJSONObject("_attachments") != null) {
                    previous = toMap(stored.optJSONObject("_attachments"));
                }
                Map<String, Object> attachments =
                        installAttachments(properties.get("_attachments"), previous, generation);
                if (!attachments.isEmpty()) {
                    record.put("_attachments", attachments);
                }
            }
            JSONObject json = (JSONObject) toJson(record);
            String parent = prevRevId != null ? prevRevId : currentRev;
            // The hash covers only the parent id and this record's JSON text, so these ids do not
            // match the ones Couchbase Lite makes for the same content, which also hash a deleted
            // flag.
            String revId = generation + "-" + hex(digest("MD5",
                    (parent + json.toString()).getBytes(StandardCharsets.UTF_8)));
            try {
                json.put("_rev", revId);
            } catch (JSONException e) {
                throw new CouchbaseLiteException("Can't store " + docId, e, new Status(Status.INTERNAL_SERVER_ERROR));
            }
            writeRecord(docId, json);
            return new RevisionInternal(docId, revId, deleting ? null : toMap(json), deleting);
        }
    }

    /** Bytes of the stored attachment with this digest ("sha1-" + base64). */
    public byte[] readAttachment(String digest) {
        try {
            return Files.readAllBytes(blobFile(digest).toPath());
        } catch (IOException e) {
            throw new CouchbaseLiteException("Attachment missing: " + digest, e, new Status(Status.NOT_FOUND));
        }
    }

    /** Deletes attachment files that no current revision refers to. */
    public void compact() {
        // Only attachment files that no revision uses are removed, whereas Couchbase Lite's
        // compact also prunes old revisions and shrinks the database file.
        synchronized (LOCK) {
            Set<String> used = new HashSet<>();
            for (RevisionInternal revision : allRevisions(true)) {
                Object attachments = revision.getProperties().get("_attachments");
                if (attachments instanceof Map) {
                    for (Object meta : ((Map<?, ?>) attachments).values()) {
                        if (meta instanceof Map && ((Map<?, ?>) meta).get("digest") instanceof String) {
                            used.add(blobFile((String) ((Map<?, ?>) meta).get("digest")).getName());
                        }
                    }
                }
            }
            File[] blobs = new File(directory, "attachments").listFiles();
            if (blobs != null) {
                for (File blob : blobs) {
                    if (!used.contains(blob.getName()) && !blob.delete()) {
                        throw new CouchbaseLiteException("Can't delete " + blob, new Status(Status.INTERNAL_SERVER_ERROR));
                    }
                }
            }
        }
    }

    private Map<String, Object> installAttachments(Object given, Map<String, Object> previous, int generation) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (!(given instanceof Map)) {
            return result;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) given).entrySet()) {
            String attachmentName = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Attachment) {
                Attachment attachment = (Attachment) value;
                result.put(attachmentName, saveBlob(readFully(attachment.getContent()), attachment.getContentType(), generation));
            } else if (value instanceof Map) {
                Map<?, ?> meta = (Map<?, ?>) value;
                if (meta.get("data") instanceof String) {
                    byte[] data = Base64.getMimeDecoder().decode((String) meta.get("data"));
                    result.put(attachmentName, saveBlob(data, (String) meta.get("content_type"), generation));
                    continue;
                }
                if (!(meta.get("digest") instanceof String)) {
                    meta = (Map<?, ?>) previous.get(attachmentName);
                }
                if (meta == null || !(meta.get("digest") instanceof String)
                        || !blobFile((String) meta.get("digest")).exists()) {
                    throw new CouchbaseLiteException("Missing attachment body for " + attachmentName, new Status(Status.PRECONDITION_FAILED));
                }
                Map<String, Object> stub = new LinkedHashMap<>();
                for (Map.Entry<?, ?> field : meta.entrySet()) {
                    stub.put(String.valueOf(field.getKey()), field.getValue());
                }
                stub.put("stub", true);
                result.put(attachmentName, stub);
            }
        }
        return result;
    }

    private Map<String, Object> saveBlob(byte[] data, String contentType, int generation) {
        String digest = "sha1-" + Base64.getEncoder().encodeToString(digest("SHA-1", data));
        File file = blobFile(digest);
        if (!file.exists()) {
            writeAtomically(file, data);
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("content_type", contentType);
        meta.put("digest", digest);
        meta.put("length", data.length);
        meta.put("revpos", generation);
        meta.put("stub", true);
        return meta;
    }

    private File blobFile(String digest) {
        String encoded = digest.startsWith("sha1-") ? digest.substring(5) : digest;
        byte[] hash;
        try {
            hash = Base64.getDecoder().decode(encoded);
        } catch (IllegalArgumentException e) {
            throw new CouchbaseLiteException("Bad attachment digest " + digest, e, new Status(Status.BAD_REQUEST));
        }
        return new File(new File(directory, "attachments"), hex(hash) + ".blob");
    }

    private JSONObject readRecord(String docId) {
        File file = new File(new File(directory, "docs"), encode(docId));
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new CouchbaseLiteException("Can't read document " + docId, e, new Status(Status.INTERNAL_SERVER_ERROR));
        }
    }

    private void writeRecord(String docId, JSONObject record) {
        File file = new File(new File(directory, "docs"), encode(docId));
        writeAtomically(file, record.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void writeAtomically(File file, byte[] data) {
        File parent = file.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new CouchbaseLiteException("Can't create " + parent, new Status(Status.INTERNAL_SERVER_ERROR));
        }
        File temp = new File(directory, "tmp-" + UUID.randomUUID());
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            throw new CouchbaseLiteException("Can't write " + file, e, new Status(Status.INTERNAL_SERVER_ERROR));
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new CouchbaseLiteException("Can't write " + file, new Status(Status.INTERNAL_SERVER_ERROR));
        }
    }

    private static int generationOf(String revId) {
        if (revId == null) {
            return 0;
        }
        int dash = revId.indexOf('-');
        try {
            return Integer.parseInt(dash < 0 ? revId : revId.substring(0, dash));
        } catch (NumberFormatException e) {
            throw new CouchbaseLiteException("Bad revision id " + revId, e, new Status(Status.BAD_REQUEST));
        }
    }

    private static String encode(String docId) {
        try {
            return URLEncoder.encode(docId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String fileName) {
        try {
            return URLDecoder.decode(fileName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    public static byte[] readFully(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new CouchbaseLiteException("Can't read attachment data", e, new Status(Status.INTERNAL_SERVER_ERROR));
        }
        return out.toByteArray();
    }

    /** JSON object to a mutable map; nested objects and arrays become maps and lists. */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJson(json.opt(key)));
        }
        return map;
    }

    public static Object fromJson(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Maps, collections and arrays to org.json values; null to JSONObject.NULL. */
    public static Object toJson(Object value) {
        try {
            if (value instanceof Map) {
                JSONObject json = new JSONObject();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
                }
                return json;
            }
            if (value instanceof Collection) {
                JSONArray json = new JSONArray();
                for (Object item : (Collection<?>) value) {
                    json.put(toJson(item));
                }
                return json;
            }
            if (value instanceof Object[]) {
                JSONArray json = new JSONArray();
                for (Object item : (Object[]) value) {
                    json.put(toJson(item));
                }
                return json;
            }
            return value == null ? JSONObject.NULL : value;
        } catch (JSONException e) {
            throw new CouchbaseLiteException("Value can't be stored as JSON: " + e.getMessage(), e, new Status(Status.BAD_REQUEST));
        }
    }
}
