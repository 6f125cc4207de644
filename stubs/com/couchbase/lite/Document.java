// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Document: real-name view of a.f.a.b0, which holds the behaviour.
package com.couchbase.lite;

import a.f.a.b0;
import a.f.a.v0;

import java.util.Map;

public class Document extends b0 {

    public Document(Database database, String id) {
        super(database, id);
    }

    public String getId() {
        return b;
    }

    public v0 getCurrentRevision() {
        return b();
    }

    public v0 putProperties(Map<String, Object> properties, String prevRevId, boolean allowConflict) {
        return a(properties, prevRevId, allowConflict);
    }
}
