/*
 * Runs image tasks one at a time on one daemon thread. add records a task under its image id and
 * schedules one runNext for each task it accepts. runNext takes the oldest queued task and marks
 * its id running while the task runs outside the lock. It then clears the id and calls the
 * listener. All three id collections are guarded by the queue's monitor.
 */
package app.upload;

import app.image.task.ImageTask;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image tasks waiting to run, at most one per image id, run one at a time in the order they were
 * added on the queue's own thread. After each task the listener is called, so the scheduler can
 * look for the next piece of work.
 */
public class TaskQueue {

    /**
     * Read once per finished task on the worker thread; null means no one is told.
     */
    public Runnable listener;

    public final Map<String, ImageTask> queued = new LinkedHashMap<>();
    public final Set<String> running = new HashSet<>();
    public final Set<String> locked = new HashSet<>();

    /**
     * One thread gives strict one-at-a-time order. Daemon status means a waiting queue does not
     * keep the JVM alive.
     */
    public final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskQueue-worker");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A task for an image that is already queued or running is dropped.
     */
    public synchronized void add(ImageTask task) {
        String id = task.image.imageId;
        // A finished task's id is free again, so the same image can be added later.
        if (queued.containsKey(id) || running.contains(id)) {
            return;
        }
        queued.put(id, task);
        // A dropped task leaves its scheduled runNext behind, which takes the next task or returns
        // on an empty queue. Add A, add B, remove {A}: the first runNext runs B and the second
        // finds nothing.
        worker.execute(this::runNext);
    }

    /**
     * Each add takes the lock on its own, so other threads' calls may come between the list's
     * items.
     */
    public void enqueue(List<? extends ImageTask> tasks) {
        for (ImageTask task : tasks) {
            add(task);
        }
    }

    /**
     * A copy: the ids of the queued and the running tasks.
     */
    public synchronized Set<String> getKeys() {
        Set<String> keys = new HashSet<>(queued.keySet());
        keys.addAll(running);
        return keys;
    }

    /**
     * Drops the queued tasks of these ids; a running task runs to its end.
     */
    public synchronized void remove(Set<String> ids) {
        // keySet is a view of the map, so removing keys removes their tasks.
        queued.keySet().removeAll(ids);
    }

    /**
     * Replaces the locked ids and drops the queued tasks of those ids.
     */
    public synchronized void applyLocks(Set<String> ids) {
        locked.clear();
        locked.addAll(ids);
        queued.keySet().removeAll(ids);
    }

    public synchronized Set<String> lockedIds() {
        return new HashSet<>(locked);
    }

    public void runNext() {
        ImageTask task;
        synchronized (this) {
            Iterator<ImageTask> tasks = queued.values().iterator();
            if (!tasks.hasNext()) {
                return;
            }
            task = tasks.next();
            tasks.remove();
            running.add(task.image.imageId);
        }
        try {
            // Runs without the lock, so add, remove and getKeys are not blocked by a long task.
            task.run();
        } finally {
            // The id is freed and the listener called even when run throws; the throwable still
            // leaves runNext afterwards.
            synchronized (this) {
                running.remove(task.image.imageId);
            }
            // Copied to a local so the field cannot change between the null check and the call.
            Runnable done = listener;
            if (done != null) {
                done.run();
            }
        }
    }
}
