// Stand-in for Apache Cordova's deferred web-view destroy task (obfuscated name l.a.a.p).
package l.a.a;

import org.apache.cordova.CordovaWebViewImpl;

public class p implements Runnable {
    public final CordovaWebViewImpl holder;

    public p(CordovaWebViewImpl holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.engine.destroy();
    }
}
