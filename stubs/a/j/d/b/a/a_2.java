// Stand-in for the ThreadFactory that Guava's ThreadFactoryBuilder builds (obfuscated name a.j.d.b.a.a_2): threads come from the backing factory and get the configured name, daemon flag, priority and handler.
package a.j.d.b.a;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class a_2 implements ThreadFactory {
    private final ThreadFactory backingThreadFactory;
    private final String nameFormat;
    private final AtomicLong count;
    private final Boolean daemon;
    private final Integer priority;
    private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /** Any of nameFormat, daemon, priority and uncaughtExceptionHandler may be null: that setting is left as the backing factory made it. */
    public a_2(ThreadFactory backingThreadFactory, String nameFormat, AtomicLong count, Boolean daemon,
            Integer priority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.backingThreadFactory = backingThreadFactory;
        this.nameFormat = nameFormat;
        this.count = count;
        this.daemon = daemon;
        this.priority = priority;
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = backingThreadFactory.newThread(runnable);
        if (nameFormat != null) {
            thread.setName(String.format(Locale.ROOT, nameFormat, count.getAndIncrement()));
        }
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        if (priority != null) {
            thread.setPriority(priority);
        }
        if (uncaughtExceptionHandler != null) {
            thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
        return thread;
    }
}
