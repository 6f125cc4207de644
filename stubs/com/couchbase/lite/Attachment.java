// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Attachment: bytes to store with their content type, or a stored attachment's metadata and bytes as read from a revision.
package com.couchbase.lite;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class Attachment {

    /** "content_type", and for a stored attachment "digest" and "length", as the revision stores them. */
    public final Map<String, Object> metadata;
    /** The bytes to store, null for a stored attachment. */
    private final InputStream body;
    private final Database database;

    /** An attachment to store: the stream is read when the revision is saved. */
    public Attachment(InputStream contentStream, String contentType) {
        this.body = contentStream;
        this.database = null;
        this.metadata = new HashMap<>();
        this.metadata.put("content_type", contentType);
    }

    /** A stored attachment of the database, by its metadata. */
    public Attachment(Database database, Map<String, Object> metadata) {
        this.body = null;
        this.database = database;
        this.metadata = metadata;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public String getContentType() {
        return (String) metadata.get("content_type");
    }

    /** The bytes: the stream given, or the stored attachment's bytes. */
    public InputStream getContent() {
        if (body != null) {
            return body;
        }
        return new ByteArrayInputStream(database.readAttachment((String) metadata.get("digest")));
    }
}
