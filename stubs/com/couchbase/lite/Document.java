// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Document: a document id bound to its database.
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;

import java.util.Map;

public class Document {

    private final Database database;

    public final String documentId;

    public Document(Database database, String documentId) {
        this.database = database;
        this.documentId = documentId;
    }

    public String getId() {
        return documentId;
    }

    /** Null when the document is missing or deleted. */
    public SavedRevision getCurrentRevision() {
        RevisionInternal revision = database.loadRevision(documentId);
        return revision == null ? null : new SavedRevision(this, revision);
    }

    /** The properties of the current revision ("_id", "_rev", "_attachments" included), or null. */
    public Map<String, Object> getProperties() {
        SavedRevision revision = getCurrentRevision();
        return revision == null ? null : revision.getProperties();
    }

    /** An unsaved child of the current revision. */
    public UnsavedRevision createRevision() {
        return new UnsavedRevision(this, getCurrentRevision());
    }

    /** Null properties delete the document. */
    public SavedRevision putProperties(Map<String, Object> properties, String prevRevId, boolean allowConflict) throws CouchbaseLiteException {
        return new SavedRevision(this, database.putRevision(documentId, properties, prevRevId, allowConflict));
    }

    /** Runs the updater on a fresh revision and saves it, again after a conflict. */
    public SavedRevision update(DocumentUpdater updater) throws CouchbaseLiteException {
        while (true) {
            UnsavedRevision revision = createRevision();
            if (!updater.update(revision)) {
                return null;
            }
            try {
                return revision.save();
            } catch (CouchbaseLiteException e) {
                if (e.getCBLStatus().getCode() != Status.CONFLICT) {
                    throw e;
                }
            }
        }
    }

    /** Returns false to cancel the save. */
    public interface DocumentUpdater {
        boolean update(UnsavedRevision newRevision);
    }
}
