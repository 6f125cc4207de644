// Stand-in for Logback's RollingFileAppender (ch.qos.logback.core.rolling.RollingFileAppender): writes encoded lines to a file, rolled by its policies.
package ch.qos.logback.core.rolling;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class RollingFileAppender<E> {

    public RollingPolicy rollingPolicy;
    public TriggeringPolicy<E> triggeringPolicy;
    public PatternLayoutEncoder encoder;

    String fileName;
    private LoggerContext context;
    private OutputStream out;

    public void setFile(String fileName) {
        this.fileName = fileName;
    }

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    public synchronized void start() {
        try {
            open();
        } catch (IOException e) {
            Log.e("logback", "Could not open " + fileName, e);
        }
    }

    /** Writes one line; rolls the file first when the triggering policy says so. */
    public synchronized void append(long time, String level, String message, Throwable thrown) {
        // After a failed open, lines are dropped without a word, whereas Logback leaves the
        // appender unstarted and reports each attempted append through its status manager.
        if (out == null) {
            return;
        }
        try {
            // The event passed is always null here, whereas Logback hands the triggering policy
            // the logging event.
            if (triggeringPolicy != null && rollingPolicy != null && triggeringPolicy.isTriggeringEvent(new File(fileName), null)) {
                out.close();
                rollingPolicy.rollover();
                open();
            }
            out.write(encoder.encode(time, level, message, thrown).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.e("logback", "Could not write " + fileName, e);
        }
    }

    private void open() throws IOException {
        File file = new File(fileName);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        out = new FileOutputStream(file, true);
    }
}
