/*
 * Static upload helpers: a logger under UploadManager's name, a lock that admits one selection at
 * a time, and an MD5 digest of an attachment's content.
 */
package app.upload;

import com.couchbase.lite.Attachment;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Semaphore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared helpers of the upload package.
 */
public final class AppUtilsKt {

    public static final Logger logger = LoggerFactory.getLogger(UploadManager.class);

    /**
     * Lets one upload selection be queued at a time.
     */
    public static final SelectionLock selectionLock = new SelectionLock();

    private AppUtilsKt() {
    }

    /**
     * The MD5 digest of the source's bytes.
     */
    public static byte[] md5(Attachment source) {
        // try-with-resources closes the content stream on every path, and checked failures come
        // out wrapped in RuntimeException.
        try (InputStream in = source.getContent()) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Reads 8 KiB chunks until read reports the end with -1; the digest is always 16
            // bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            return digest.digest();
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A one-permit semaphore whose acquire waits without being interruptible.
     */
    public static final class SelectionLock extends Semaphore {
        /**
         * One permit, so a second acquire waits until release is called. A release without an
         * acquire adds a permit.
         */
        public SelectionLock() {
            super(1);
        }

        @Override
        public void acquire() {
            // Interrupts do not end the wait, and the thread's interrupt status is still set when
            // it returns. Other acquire forms stay interruptible.
            acquireUninterruptibly();
        }
    }
}
