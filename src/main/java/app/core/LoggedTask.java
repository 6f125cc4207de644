/*
 * Base for background work that reports its outcome through one shared logger. Subclasses put
 * their work in execute() and may set failure themselves instead of throwing.
 */
package app.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.CordovaApp;

/**
 * A unit of background work for the activity. run() calls execute() and logs how it ended: a
 * failure recorded in failure, or an exception thrown out of execute(), is logged as an error.
 */
public abstract class LoggedTask implements Runnable {

    public static final Logger TASK_LOG = LoggerFactory.getLogger(LoggedTask.class);

    public CordovaApp app;
    public Throwable failure;

    public LoggedTask(CordovaApp app) {
        this.app = app;
    }

    public abstract void execute();

    @Override
    public void run() {
        TASK_LOG.info("Start " + this);
        try {
            execute();
        } catch (RuntimeException e) {
            failure = e;
        }
        if (failure != null) {
            TASK_LOG.error("Failed " + this, failure);
        } else {
            TASK_LOG.info("Done " + this);
        }
    }
}
