// Stand-in for Couchbase Lite 1.x's SavedRevision (obfuscated name a.f.a.v0): a stored revision of a document.
package a.f.a;

import a.f.a.e1.c_2;

import java.util.Map;

public class v0 {

    /** The document. */
    public final b0 a_5;

    /** The revision's id and body. */
    public final c_2 c;

    public v0(b0 document, c_2 revision) {
        this.a_5 = document;
        this.c = revision;
    }

    /** getProperties: a map of its own, changes to it are not stored. */
    public Map<String, Object> c() {
        return c.e();
    }
}
