// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.ManagerOptions: options the app passes to the manager.
package com.couchbase.lite;

public class ManagerOptions {

    /** Manager flag the app sets to true (its library name is not known here); the stand-in's file store has no setting it maps to. */
    public boolean b;
}
