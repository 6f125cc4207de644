// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.QueryOptions: the app passes only null, which means the defaults (no document bodies in rows).
package com.couchbase.lite;

public class QueryOptions {

    private boolean includeDocs;

    public boolean isIncludeDocs() {
        return includeDocs;
    }

    public void setIncludeDocs(boolean includeDocs) {
        this.includeDocs = includeDocs;
    }
}
