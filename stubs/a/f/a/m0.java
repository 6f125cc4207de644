// Stand-in for Couchbase Lite 1.x's Query (obfuscated name a.f.a.m0), as made by createAllDocumentsQuery: all live documents, optionally with bodies and a row filter.
package a.f.a;

import com.couchbase.lite.Database;

import a.f.a.e1.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class m0 {

    private final Database database;
    private boolean prefetch;
    private Predicate<p0> postFilter;

    public m0(Database database) {
        this.database = database;
    }

    /** setPrefetch: rows carry the document properties. */
    public void a(boolean prefetch) {
        this.prefetch = prefetch;
    }

    /** setPostFilter: keeps only rows the predicate accepts. */
    public void a(Predicate<p0> postFilter) {
        this.postFilter = postFilter;
    }

    /** run. */
    public n0 a() throws s {
        List<p0> rows = new ArrayList<>();
        for (c_2 revision : database.allRevisions(prefetch)) {
            p0 row = new p0(revision);
            if (postFilter == null || postFilter.test(row)) {
                rows.add(row);
            }
        }
        return new n0(rows);
    }
}
