// Stand-in for Couchbase Lite 1.x's Document (obfuscated name a.f.a.b0; created as com.couchbase.lite.Document): a document id bound to its database.
package a.f.a;

import com.couchbase.lite.Database;

import java.util.Map;

public class b0 {

    private final Database database;

    /** The document id. */
    public final String b;

    public b0(Database database, String id) {
        this.database = database;
        this.b = id;
    }

    /** getCurrentRevision: null when the document is missing or deleted. */
    public v0 b() {
        a.f.a.e1.c_2 revision = database.loadRevision(b);
        return revision == null ? null : new v0(this, revision);
    }

    /** getProperties of the current revision ("_id", "_rev", "_attachments" included), or null. */
    public Map<String, Object> c() {
        v0 revision = b();
        return revision == null ? null : revision.c();
    }

    /** createRevision: an unsaved child of the current revision. */
    public y0 a() {
        return new y0(this, b());
    }

    /** putProperties: null properties delete the document. */
    public v0 a(Map<String, Object> properties, String prevRevId, boolean allowConflict) throws s {
        return new v0(this, database.putRevision(b, properties, prevRevId, allowConflict));
    }

    /** update: runs the updater on a fresh revision and saves it, again after a conflict. */
    public v0 a(c_2 updater) throws s {
        while (true) {
            y0 revision = a();
            if (!updater.a(revision)) {
                return null;
            }
            try {
                return revision.e();
            } catch (s e) {
                if (e.a_5 != 409) {
                    throw e;
                }
            }
        }
    }

    /** DocumentUpdater: returns false to cancel the save. */
    public interface c_2 {
        boolean a(y0 revision);
    }
}
