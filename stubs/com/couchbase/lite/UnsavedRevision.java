// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.UnsavedRevision: properties and attachments to save as a child of a revision.
package com.couchbase.lite;

import java.util.HashMap;
import java.util.Map;

public class UnsavedRevision {

    public final Document document;

    /** Id of the parent revision, null for a new document. */
    public final String parentRevID;

    /** The properties to save, special "_" keys included. */
    public Map<String, Object> properties;

    public UnsavedRevision(Document document, SavedRevision parent) {
        this.document = document;
        this.parentRevID = parent != null ? parent.revisionInternal.revID : null;
        this.properties = parent != null ? new HashMap<>(parent.getProperties()) : new HashMap<>();
        this.properties.put("_id", document.documentId);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /** Replaces the user keys, keeps "_id", "_rev" and "_attachments". */
    public void setUserProperties(Map<String, Object> userProperties) {
        // Underscore keys in the argument are dropped here, unlike Couchbase Lite, which keeps
        // those the revision lacks.
        Map<String, Object> next = new HashMap<>();
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            if (entry.getKey().startsWith("_")) {
                next.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                next.put(entry.getKey(), entry.getValue());
            }
        }
        properties = next;
    }

    /** The attachment's stream is read when the revision is saved. */
    public void addAttachment(Attachment attachment, String name) {
        Map<String, Object> attachments = new HashMap<>();
        Object existing = properties.get("_attachments");
        if (existing instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) existing).entrySet()) {
                attachments.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        attachments.put(name, attachment);
        properties.put("_attachments", attachments);
    }

    /** Fails with status 409 when the parent is no longer the current revision. */
    public SavedRevision save() throws CouchbaseLiteException {
        return document.putProperties(properties, parentRevID, false);
    }
}
