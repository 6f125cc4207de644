// Stand-in for App Center's Crashes: reports nothing anywhere, but knows whether the app crashed in its last run (a marker file under the files dir, written by its uncaught-exception handler).
package com.microsoft.appcenter.crashes;

import android.content.Context;
import android.util.Log;

import com.microsoft.appcenter.utils.async.AppCenterFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class Crashes {
    private static final String TAG = "AppCenterCrashes";
    private static final String MARKER = "appcenter-crash-marker";
    private static final Crashes INSTANCE = new Crashes();

    private volatile int logLevel = Log.ASSERT;
    private volatile File markerFile;
    private volatile Boolean crashedInLastSession;
    private boolean handlerInstalled;

    private Crashes() {
    }

    public static Crashes getInstance() {
        return INSTANCE;
    }

    /** Sets the android.util.Log priority from which this module logs. */
    public void a(int logLevel) {
        this.logLevel = logLevel;
    }

    /** Whether the last run ended in a crash; false when Crashes was not started. */
    public AppCenterFuture<Boolean> hasInstanceCrashedInLastSession() {
        Boolean crashed = crashedInLastSession;
        if (crashed == null) {
            log(Log.ERROR, "Crashes was not started");
            return new AppCenterFuture<>(false);
        }
        return new AppCenterFuture<>(crashed);
    }

    /**
     * Called by the AppCenter start with Crashes among the modules: reads and clears the last
     * run's marker, then installs the handler that writes it.
     */
    public synchronized void onStarted(Context context) {
        File marker = new File(context.getFilesDir(), MARKER);
        boolean crashed = marker.exists();
        if (crashed && !marker.delete()) {
            log(Log.WARN, "Could not delete " + marker);
        }
        crashedInLastSession = crashed;
        markerFile = marker;
        if (!handlerInstalled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                writeMarker(thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
            handlerInstalled = true;
        }
        log(Log.DEBUG, "Crashes started, crashed in last session: " + crashed);
    }

    private void writeMarker(Thread thread, Throwable error) {
        File marker = markerFile;
        // Only the thread name and stack trace are written, and never sent; App Center Crashes
        // saves an error report and uploads it on a later start.
        try (PrintWriter out = new PrintWriter(new FileOutputStream(marker))) {
            out.println("Uncaught exception in thread " + thread.getName());
            error.printStackTrace(out);
        } catch (IOException e) {
            log(Log.ERROR, "Could not write " + marker + ": " + e);
        }
    }

    private void log(int priority, String message) {
        if (priority >= logLevel) {
            Log.println(priority, TAG, message);
        }
    }
}
