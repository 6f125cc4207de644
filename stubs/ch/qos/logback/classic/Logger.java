// Stand-in for Logback's Logger (ch.qos.logback.classic.Logger): the org.slf4j.Logger that LoggerFactory hands out; writes to logcat and to the ROOT logger's appenders.
package ch.qos.logback.classic;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

public class Logger extends MarkerIgnoringBase {

    private final String tag;
    private final LoggerContext context;
    private final List<ch.qos.logback.core.rolling.RollingFileAppender<?>> appenders = new CopyOnWriteArrayList<>();

    Logger(String name, LoggerContext context) {
        this.name = name;
        this.tag = name.substring(name.lastIndexOf('.') + 1);
        this.context = context;
    }

    /**
     * Takes only RollingFileAppender, where Logback accepts any Appender.
     */
    public void addAppender(ch.qos.logback.core.rolling.RollingFileAppender<?> appender) {
        appenders.add(appender);
    }

    /**
     * Every level is always on; in Logback these follow the logger's effective level.
     */
    @Override public boolean isTraceEnabled() { return true; }
    @Override public void trace(String msg) { log(Log.VERBOSE, msg, null); }
    @Override public void trace(String format, Object arg) { log(Log.VERBOSE, MessageFormatter.format(format, arg)); }
    @Override public void trace(String format, Object arg1, Object arg2) { log(Log.VERBOSE, MessageFormatter.format(format, arg1, arg2)); }
    @Override public void trace(String format, Object... arguments) { log(Log.VERBOSE, MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void trace(String msg, Throwable t) { log(Log.VERBOSE, msg, t); }

    @Override public boolean isDebugEnabled() { return true; }
    @Override public void debug(String msg) { log(Log.DEBUG, msg, null); }
    @Override public void debug(String format, Object arg) { log(Log.DEBUG, MessageFormatter.format(format, arg)); }
    @Override public void debug(String format, Object arg1, Object arg2) { log(Log.DEBUG, MessageFormatter.format(format, arg1, arg2)); }
    @Override public void debug(String format, Object... arguments) { log(Log.DEBUG, MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void debug(String msg, Throwable t) { log(Log.DEBUG, msg, t); }

    @Override public boolean isInfoEnabled() { return true; }
    @Override public void info(String msg) { log(Log.INFO, msg, null); }
    @Override public void info(String format, Object arg) { log(Log.INFO, MessageFormatter.format(format, arg)); }
    @Override public void info(String format, Object arg1, Object arg2) { log(Log.INFO, MessageFormatter.format(format, arg1, arg2)); }
    @Override public void info(String format, Object... arguments) { log(Log.INFO, MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void info(String msg, Throwable t) { log(Log.INFO, msg, t); }

    @Override public boolean isWarnEnabled() { return true; }
    @Override public void warn(String msg) { log(Log.WARN, msg, null); }
    @Override public void warn(String format, Object arg) { log(Log.WARN, MessageFormatter.format(format, arg)); }
    @Override public void warn(String format, Object arg1, Object arg2) { log(Log.WARN, MessageFormatter.format(format, arg1, arg2)); }
    @Override public void warn(String format, Object... arguments) { log(Log.WARN, MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void warn(String msg, Throwable t) { log(Log.WARN, msg, t); }

    @Override public boolean isErrorEnabled() { return true; }
    @Override public void error(String msg) { log(Log.ERROR, msg, null); }
    @Override public void error(String format, Object arg) { log(Log.ERROR, MessageFormatter.format(format, arg)); }
    @Override public void error(String format, Object arg1, Object arg2) { log(Log.ERROR, MessageFormatter.format(format, arg1, arg2)); }
    @Override public void error(String format, Object... arguments) { log(Log.ERROR, MessageFormatter.arrayFormat(format, arguments)); }
    @Override public void error(String msg, Throwable t) { log(Log.ERROR, msg, t); }

    private void log(int priority, FormattingTuple formatted) {
        log(priority, formatted.getMessage(), formatted.getThrowable());
    }

    private void log(int priority, String msg, Throwable t) {
        String text = String.valueOf(msg);
        // Every message also goes to logcat, tagged with the name after its last dot, so a.b.Foo
        // logs as Foo; Logback writes only to attached appenders.
        Log.println(priority, tag, t == null ? text : text + '\n' + Log.getStackTraceString(t));

        long time = System.currentTimeMillis();
        String level = priority == Log.ERROR ? "ERROR"
                : priority == Log.WARN ? "WARN"
                : priority == Log.INFO ? "INFO"
                : priority == Log.DEBUG ? "DEBUG" : "TRACE";
        for (ch.qos.logback.core.rolling.RollingFileAppender<?> appender : appenders) {
            appender.append(time, level, text, t);
        }
        // The root's appenders are looked up now, so loggers made before the app attached them
        // write there too.
        Logger root = context.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
        // Only this logger and the root are written to; Logback walks every ancestor and stops
        // where additivity is off.
        if (root != this) {
            for (ch.qos.logback.core.rolling.RollingFileAppender<?> appender : root.appenders) {
                appender.append(time, level, text, t);
            }
        }
    }
}
