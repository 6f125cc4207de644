// Stand-in for the push SDK's service: a(Runnable) runs a task on the service's own worker thread.
package com.pushwoosh;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushwooshService {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static void a(Runnable task) {
        worker.execute(task);
    }
}
