// Stand-in for Couchbase Lite 1.x's CouchbaseLiteException (obfuscated name a.f.a.s; real name com.couchbase.lite.CouchbaseLiteException): adds the status code.
package a.f.a;

import com.couchbase.lite.CouchbaseLiteException;

public class s extends CouchbaseLiteException {

    /** HTTP-like status: 400 bad request, 404 not found, 409 conflict, 412 missing attachment, 500 storage error. */
    public final int a_5;

    public s(String message, Throwable cause, int status) {
        super(message, cause);
        this.a_5 = status;
    }
}
