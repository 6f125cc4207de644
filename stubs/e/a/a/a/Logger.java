// Stand-in for Logback's Logger (ch.qos.logback.classic.Logger): the one implementation behind l.c.b_2, l.c.Logger and org.slf4j.Logger; writes to logcat and to the ROOT logger's appenders.
package e.a.a.a;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Logger implements org.slf4j.Logger {

    private final String tag;
    private final c_2 context;
    private final List<e.a.a.b.t.b_2<?>> appenders = new CopyOnWriteArrayList<>();

    Logger(String name, c_2 context) {
        this.tag = name.substring(name.lastIndexOf('.') + 1);
        this.context = context;
    }

    /** addAppender */
    public void a(e.a.a.b.t.b_2<?> appender) {
        appenders.add(appender);
    }

    @Override
    public void a(String msg) {
        log(Log.ERROR, msg, null);
    }

    @Override
    public void a(String msg, Throwable t) {
        log(Log.ERROR, msg, t);
    }

    @Override
    public void a(String format, Object arg1, Object arg2) {
        log(Log.INFO, format(format, arg1, arg2), null);
    }

    @Override
    public void b(String msg) {
        log(Log.DEBUG, msg, null);
    }

    @Override
    public void b(String format, Object arg) {
        log(Log.INFO, format(format, arg), null);
    }

    @Override
    public void c(String msg) {
        log(Log.INFO, msg, null);
    }

    @Override
    public void d(String msg) {
        log(Log.WARN, msg, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        log(Log.ERROR, msg, t);
    }

    @Override
    public void warn(String msg) {
        log(Log.WARN, msg, null);
    }

    @Override
    public void info(String msg) {
        log(Log.INFO, msg, null);
    }

    @Override
    public void debug(String msg) {
        log(Log.DEBUG, msg, null);
    }

    /** Replaces each "{}" in turn with the next argument. */
    private static String format(String format, Object... args) {
        if (format == null) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        int from = 0;
        for (Object arg : args) {
            int at = format.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            b.append(format, from, at).append(arg);
            from = at + 2;
        }
        return b.append(format, from, format.length()).toString();
    }

    private void log(int priority, String msg, Throwable t) {
        String text = String.valueOf(msg);
        Log.println(priority, tag, t == null ? text : text + '\n' + Log.getStackTraceString(t));

        long time = System.currentTimeMillis();
        String level = priority == Log.ERROR ? "ERROR"
                : priority == Log.WARN ? "WARN"
                : priority == Log.INFO ? "INFO" : "DEBUG";
        for (e.a.a.b.t.b_2<?> appender : appenders) {
            appender.append(time, level, text, t);
        }
        // The root's appenders are looked up now, so loggers made before the app attached them
        // write there too.
        Logger root = context.b(c_2.ROOT);
        if (root != this) {
            for (e.a.a.b.t.b_2<?> appender : root.appenders) {
                appender.append(time, level, text, t);
            }
        }
    }
}
