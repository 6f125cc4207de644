// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.DatabaseOptions: how a database is opened.
package com.couchbase.lite;

public class DatabaseOptions {

    /** Make the database folder when it is missing. */
    public boolean create;
}
