// Stand-in for Logback's SizeBasedTriggeringPolicy (ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy): once started, rolls when the active file reaches maxFileSize.
package ch.qos.logback.core.rolling;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.util.FileSize;

import java.io.File;

public class SizeBasedTriggeringPolicy<E> implements TriggeringPolicy<E> {

    public FileSize maxFileSize;
    public boolean start;

    private LoggerContext context;

    public void setContext(LoggerContext context) {
        this.context = context;
    }

    @Override
    public boolean isTriggeringEvent(File activeFile, E event) {
        // The size is checked on every line, whereas Logback checks only periodically and so can
        // overshoot.
        return start && activeFile.length() >= maxFileSize.getSize();
    }
}
