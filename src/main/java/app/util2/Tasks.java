/*
 * Static helpers that pass a String result from background work on to a callback.
 */
package app.util2;

import android.os.AsyncTask;
import android.os.Handler;

import app.push.Target;

/**
 * Background tasks that produce a text result: a Task runs on an AsyncTask and hands its result
 * back on a handler; an Owner passes it on to its target.
 */
public final class Tasks {

    public static final class Task {
        public AsyncTask asyncTask;

        public interface Callback {
            void onResult(String result);
        }

        /** Delivers the result on the handler's thread, once the task's work is done. */
        public static void postResult(Task task, Handler handler, Owner.Callback delegate, String result) {
            // Runs later on the handler's thread. asyncTask is cleared before the delegate runs,
            // so the delegate already sees no task attached.
            handler.post(() -> {
                task.asyncTask = null;
                delegate.onResult(result);
            });
        }
    }

    public static final class Owner {

        public interface Callback {
            void onResult(String result);
        }

        public static void deliver(Owner owner, Target target, String result) {
            // Calls the target at once, on the caller's thread.
            target.onResult(result);
        }
    }
}
