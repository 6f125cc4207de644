// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.QueryRow: one document in an all-docs result.
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;

import java.util.HashMap;
import java.util.Map;

public class QueryRow {

    /** The row value: a map {"rev": current revision id}. */
    public final Object value;

    /** The document revision; its properties are present only when prefetched. */
    public final RevisionInternal documentRevision;

    public QueryRow(RevisionInternal revision) {
        Map<String, Object> value = new HashMap<>();
        value.put("rev", revision.revID);
        this.value = value;
        this.documentRevision = revision;
    }

    public String getDocumentId() {
        return documentRevision.docID;
    }
}
