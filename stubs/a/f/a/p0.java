// Stand-in for Couchbase Lite 1.x's QueryRow (obfuscated name a.f.a.p0): one document in an all-docs result.
package a.f.a;

import a.f.a.e1.c_2;

import java.util.HashMap;
import java.util.Map;

public class p0 {

    /** The row value: a map {"rev": current revision id}. */
    public final Object b;

    /** The document revision; its properties are present only when prefetched. */
    public final c_2 e;

    public p0(c_2 revision) {
        Map<String, Object> value = new HashMap<>();
        value.put("rev", revision.b);
        this.b = value;
        this.e = revision;
    }

    /** getDocumentId. */
    public String b() {
        return e.docId;
    }
}
