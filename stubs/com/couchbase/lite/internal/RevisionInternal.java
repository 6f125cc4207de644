// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.internal.RevisionInternal: a revision's document id, revision id and body.
package com.couchbase.lite.internal;

import java.util.Map;

public class RevisionInternal {

    public final String docID;

    /** The revision id ("generation-digest"). */
    public final String revID;

    public final boolean deleted;

    private final Map<String, Object> properties;

    public RevisionInternal(String docID, String revID, Map<String, Object> properties, boolean deleted) {
        this.docID = docID;
        this.revID = revID;
        this.properties = properties;
        this.deleted = deleted;
    }

    /** Null when the body was not loaded or the revision is a deletion. */
    public Map<String, Object> getProperties() {
        return properties;
    }
}
