// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Status: the HTTP-like status of a database failure.
package com.couchbase.lite;

public class Status {

    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;
    public static final int CONFLICT = 409;
    public static final int PRECONDITION_FAILED = 412;
    public static final int INTERNAL_SERVER_ERROR = 500;

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
