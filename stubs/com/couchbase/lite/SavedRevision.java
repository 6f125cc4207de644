// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.SavedRevision: a stored revision of a document.
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;

import java.util.Map;

public class SavedRevision {

    public final Document document;

    /** The revision's id and body. */
    public final RevisionInternal revisionInternal;

    public SavedRevision(Document document, RevisionInternal revision) {
        this.document = document;
        this.revisionInternal = revision;
    }

    /** A map of its own, changes to it are not stored. */
    public Map<String, Object> getProperties() {
        return revisionInternal.getProperties();
    }
}
