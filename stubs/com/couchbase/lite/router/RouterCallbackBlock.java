// Stand-in for Couchbase Lite 1.x's com.couchbase.lite.router.RouterCallbackBlock: told when the router's response is ready.
package com.couchbase.lite.router;

public interface RouterCallbackBlock {

    void onResponseReady();
}
