// Stand-in for Couchbase Lite 1.x listener's RouterCallbackBlock (obfuscated name a.f.a.g1.h_2): told when the router's response is ready.
package a.f.a.g1;

public interface h_2 {

    /** onResponseReady. */
    void a();
}
