// Stand-in for zip4j 1.3's extraction thread (the anonymous Thread of Unzip.extractAll, obfuscated name h.a.a.g.a_2): runs an extract-all in the background; a failure ends it with the monitor back at ready.
package h.a.a.g;

import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.unzip.Unzip;

import java.util.ArrayList;

public class a_2 extends Thread {
    private final Unzip unzip;
    private final ArrayList<?> fileHeaders;
    private final ProgressMonitor progressMonitor;
    private final String outPath;

    public a_2(Unzip unzip, String threadName, ArrayList<?> fileHeaders, ProgressMonitor progressMonitor, String outPath) {
        super(threadName);
        this.unzip = unzip;
        this.fileHeaders = fileHeaders;
        this.progressMonitor = progressMonitor;
        this.outPath = outPath;
    }

    @Override
    public void run() {
        try {
            unzip.initExtractAll(fileHeaders, null, progressMonitor, outPath);
        } catch (net.lingala.zip4j.exception.ZipException e) {
            // nobody waits on this thread: the failure is dropped, as the monitor is ready again
        }
    }
}
