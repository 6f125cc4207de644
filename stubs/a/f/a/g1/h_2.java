// Stand-in for Couchbase Lite 1.x listener's RouterCallbackBlock (obfuscated name a.f.a.g1.h_2): told when the router's response is ready.
package a.f.a.g1;

/**
 * No abstract member: the project's listener (CouchBaseWebViewClient.LatchListener) implements
 * it without overriding anything, so the default does nothing.
 */
public interface h_2 {

    /** onResponseReady. */
    default void a() {
    }
}
