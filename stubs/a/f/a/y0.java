// Stand-in for Couchbase Lite 1.x's UnsavedRevision (obfuscated name a.f.a.y0): properties and attachments to save as a child of a revision.
package a.f.a;

import java.util.HashMap;
import java.util.Map;

public class y0 {

    /** The document. */
    public final b0 a_5;

    /** Id of the parent revision, null for a new document. */
    public final String b;

    /** The properties to save, special "_" keys included. */
    public Map<String, Object> c;

    public y0(b0 document, v0 parent) {
        this.a_5 = document;
        this.b = parent != null ? parent.c.b : null;
        this.c = parent != null ? new HashMap<>(parent.c()) : new HashMap<>();
        this.c.put("_id", document.b);
    }

    /** getProperties. */
    public Map<String, Object> c() {
        return c;
    }

    /** setUserProperties: replaces the user keys, keeps "_id", "_rev" and "_attachments". */
    public void a(Map<String, Object> userProperties) {
        Map<String, Object> next = new HashMap<>();
        for (Map.Entry<String, Object> entry : c.entrySet()) {
            if (entry.getKey().startsWith("_")) {
                next.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                next.put(entry.getKey(), entry.getValue());
            }
        }
        c = next;
    }

    /** setAttachment: the stream is read when the revision is saved. */
    public void a(b_2 attachment, String name) {
        Map<String, Object> attachments = new HashMap<>();
        Object existing = c.get("_attachments");
        if (existing instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) existing).entrySet()) {
                attachments.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        attachments.put(name, attachment);
        c.put("_attachments", attachments);
    }

    /** save: fails with status 409 when the parent is no longer the current revision. */
    public v0 e() throws s {
        return a_5.a(c, b, false);
    }
}
