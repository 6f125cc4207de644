package app.upload;

import java.util.concurrent.Semaphore;

import l.c.Logger;
import l.c.LoggerFactory;

/**
 * Shared helpers of the upload package.
 */
public final class AppUtilsKt {

    public static final Logger logger = LoggerFactory.a(UploadManager.class);

    /**
     * Lets one upload selection be queued at a time.
     */
    public static final SelectionLock selectionLock = new SelectionLock();

    private AppUtilsKt() {
    }

    /**
     * A one-permit semaphore whose acquire waits without being interruptible.
     */
    public static final class SelectionLock extends Semaphore {
        public SelectionLock() {
            super(1);
        }

        @Override
        public void acquire() {
            acquireUninterruptibly();
        }
    }
}
