// Stand-in for Couchbase Lite 1.x's RevisionInternal (obfuscated name a.f.a.e1.c_2): a revision's document id, revision id and body.
package a.f.a.e1;

import java.util.Map;

public class c_2 {

    public final String docId;

    /** The revision id ("generation-digest"). */
    public final String b;

    public final boolean deleted;

    private final Map<String, Object> properties;

    public c_2(String docId, String revId, Map<String, Object> properties, boolean deleted) {
        this.docId = docId;
        this.b = revId;
        this.properties = properties;
        this.deleted = deleted;
    }

    /** getProperties: null when the body was not loaded or the revision is a deletion. */
    public Map<String, Object> e() {
        return properties;
    }
}
