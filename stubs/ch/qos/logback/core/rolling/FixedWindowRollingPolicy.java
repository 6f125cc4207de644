// Stand-in for Logback's FixedWindowRollingPolicy (ch.qos.logback.core.rolling.FixedWindowRollingPolicy): keeps the rolled files as fileNamePatternStr with %i from minIndex (newest) to maxIndex (oldest).
package ch.qos.logback.core.rolling;

import ch.qos.logback.classic.LoggerContext;

import java.io.File;

public class FixedWindowRollingPolicy implements RollingPolicy {

    /** The appender whose file is rolled. */
    public RollingFileAppender<?> parent;
    /** File name pattern with %i, e.g. ".../app.%i.log". */
    public String fileNamePatternStr;
    public int minIndex;
    public int maxIndex;

    private LoggerContext context;

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    /**
     * This does nothing, whereas Logback's start requires %i in the file name pattern and caps the
     * window at 20 files.
     */
    public void start() {
    }

    @Override
    public void rollover() {
        File oldest = file(maxIndex);
        if (oldest.exists()) {
            oldest.delete();
        }
        for (int i = maxIndex - 1; i >= minIndex; i--) {
            File from = file(i);
            if (from.exists()) {
                from.renameTo(file(i + 1));
            }
        }
        new File(parent.fileName).renameTo(file(minIndex));
    }

    private File file(int index) {
        return new File(fileNamePatternStr.replace("%i", Integer.toString(index)));
    }
}
