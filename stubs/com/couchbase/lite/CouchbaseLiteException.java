// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.CouchbaseLiteException (thrown as its subclass a.f.a.s): a database failure with a message and cause.
package com.couchbase.lite;

/**
 * Unchecked here: the project calls throwing members (openDatabase, putProperties, save) from
 * methods that neither catch nor declare it. The HTTP-like status lives in {@link a.f.a.s}.
 */
public class CouchbaseLiteException extends RuntimeException {

    public CouchbaseLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
