// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Query, as made by createAllDocumentsQuery: all live documents, optionally with bodies and a row filter.
package com.couchbase.lite;

import com.couchbase.lite.internal.RevisionInternal;

import java.util.ArrayList;
import java.util.List;

public class Query {

    private final Database database;
    private boolean prefetch;
    private Predicate<QueryRow> postFilter;

    public Query(Database database) {
        this.database = database;
    }

    /** Rows carry the document properties. */
    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    /** Keeps only rows the predicate accepts. */
    public void setPostFilter(Predicate<QueryRow> postFilter) {
        this.postFilter = postFilter;
    }

    public QueryEnumerator run() throws CouchbaseLiteException {
        List<QueryRow> rows = new ArrayList<>();
        for (RevisionInternal revision : database.allRevisions(prefetch)) {
            QueryRow row = new QueryRow(revision);
            if (postFilter == null || postFilter.apply(row)) {
                rows.add(row);
            }
        }
        return new QueryEnumerator(rows);
    }
}
