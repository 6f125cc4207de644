// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.Predicate: the test of a query's post filter.
package com.couchbase.lite;

public interface Predicate<T> {
    boolean apply(T type);
}
