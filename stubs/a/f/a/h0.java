// Stand-in for Couchbase Lite 1.x's ManagerOptions (obfuscated name a.f.a.h0): options the app passes to the manager.
package a.f.a;

public class h0 {

    /** Manager flag the app sets to true; the stand-in's file store has no setting it maps to. */
    public boolean b;
}
