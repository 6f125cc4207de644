// Stand-in for Couchbase Lite 1.x's DatabaseOptions (obfuscated name a.f.a.x): how a database is opened.
package a.f.a;

public class x {

    /** create: make the database folder when it is missing. */
    public boolean a;
}
