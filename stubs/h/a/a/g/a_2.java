// Stand-in for zip4j's extraction thread (obfuscated name h.a.a.g.a_2): runs an extract-all in the background; a failure ends it with the monitor back at ready.
package h.a.a.g;

import java.util.ArrayList;

public class a_2 extends Thread {
    private final b_2 unzip;
    private final ArrayList<?> fileHeaders;
    private final h.a.a.f.a_2 progressMonitor;
    private final String outPath;

    public a_2(b_2 unzip, String threadName, ArrayList<?> fileHeaders, h.a.a.f.a_2 progressMonitor, String outPath) {
        super(threadName);
        this.unzip = unzip;
        this.fileHeaders = fileHeaders;
        this.progressMonitor = progressMonitor;
        this.outPath = outPath;
    }

    @Override
    public void run() {
        try {
            unzip.a(fileHeaders, null, progressMonitor, outPath);
        } catch (h.a.a.c.a_2 e) {
            // nobody waits on this thread: the failure is dropped, as the monitor is ready again
        }
    }
}
