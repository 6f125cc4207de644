// Stand-in for Couchbase Lite 1.x's QueryEnumerator (obfuscated name a.f.a.n0): iterates the rows of a query result.
package a.f.a;

import java.util.Iterator;
import java.util.List;

public class n0 implements Iterator<p0> {

    private final Iterator<p0> rows;

    public n0(List<p0> rows) {
        this.rows = rows.iterator();
    }

    @Override
    public boolean hasNext() {
        return rows.hasNext();
    }

    @Override
    public p0 next() {
        return rows.next();
    }
}
