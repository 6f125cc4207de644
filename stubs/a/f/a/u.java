// Stand-in for Couchbase Lite 1.x's Database (obfuscated name a.f.a.u): obfuscated member names over com.couchbase.lite.Database, which holds the behaviour.
package a.f.a;

import com.couchbase.lite.Database;

import java.io.File;
import java.util.Map;

public class u extends Database {

    public u(File directory, String name) {
        super(directory, name);
    }

    /** getDocument: the document with this id, stored or not. */
    public b0 c(String id) {
        return getDocument(id);
    }

    /** getExistingDocument: null when missing or deleted. */
    public b0 d(String id) {
        return getExistingDocument(id);
    }

    /** createDocument: a new document with a random id. */
    public b0 d() {
        return createDocument();
    }

    /** createAllDocumentsQuery. */
    public m0 c() {
        return new m0(this);
    }

    /** compact: drops attachment files no longer referenced. */
    public void b() throws s {
        compact();
    }

    /** getAllDocs: a map whose "rows" is a List of p0, documents sorted by id. */
    public Map<String, Object> a(o0 options) throws s {
        return getAllDocs(false);
    }
}
