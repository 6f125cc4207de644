/*
 * Holds the flags and helper objects that the push listeners read and change. All fields are
 * final, so each is created with the manager and never replaced.
 */
package app.push;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The push module's lifecycle state, with only the members its listeners (BootListener,
 * StopListener, ...) use. Nothing in this app sends it lifecycle events, and it schedules and
 * polls nothing.
 */
public class LifecycleManager {
    /**
     * The flags are AtomicBoolean so that listeners on different threads can read and flip them
     * without locking; each one starts false.
     */
    public final AtomicBoolean ready = new AtomicBoolean();
    public final AtomicBoolean started = new AtomicBoolean();
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final Scheduler scheduler = new Scheduler();
    public final Poller poller = new Poller();
    public final Repository repository = new Repository();

    public static void onBoot(LifecycleManager manager) {
    }

    public static void onPause(LifecycleManager manager) {
    }

    public static void onResume(LifecycleManager manager) {
    }

    public static void onRefresh(LifecycleManager manager) {
    }

    public static class Scheduler {
        public void cancelAll() {
        }
    }

    public static class Poller {
        public void stop() {
        }
    }

    public static class Repository {
        /**
         * A ConcurrentLinkedQueue, so items can be added and taken from several threads without
         * locks.
         */
        public final Queue<Object> pendingQueue = new ConcurrentLinkedQueue<>();
    }
}
