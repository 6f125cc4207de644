// Stand-in for Logback's TriggeringPolicy (ch.qos.logback.core.rolling.TriggeringPolicy): says when the active log file is to be rolled.
package ch.qos.logback.core.rolling;

import java.io.File;

public interface TriggeringPolicy<E> {

    boolean isTriggeringEvent(File activeFile, E event);
}
