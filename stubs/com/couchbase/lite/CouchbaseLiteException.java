// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.CouchbaseLiteException: a database failure with a message, cause and status.
package com.couchbase.lite;

/**
 * Unchecked here: the project calls throwing members (openDatabase, putProperties, save) from
 * methods that neither catch nor declare it.
 */
public class CouchbaseLiteException extends RuntimeException {

    /** 400 bad request, 404 not found, 409 conflict, 412 missing attachment, 500 storage error. */
    private final Status status;

    public CouchbaseLiteException(String detailMessage, Throwable throwable, Status status) {
        super(detailMessage, throwable);
        this.status = status;
    }

    public CouchbaseLiteException(String detailMessage, Status status) {
        this(detailMessage, null, status);
    }

    public Status getCBLStatus() {
        return status;
    }
}
