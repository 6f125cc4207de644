/*
 * Deletes a temporary file or directory, but only if the shared flag is true at run time. Because
 * the flag is read when the step executes, the outcome depends on what other steps set in that
 * flag before this step runs.
 */
package app.cache.action;

import app.util3.AppUtils;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A file action to delete temporary file rather than the actual file.
 *
 */
public final class DeleteTempFile implements Action {
    public final AtomicBoolean shouldDelete;
    public final File tempFile;

    public DeleteTempFile(AtomicBoolean shouldDelete, File tempFile) {
        this.shouldDelete = shouldDelete;
        this.tempFile = tempFile;

    }

    /**
     * @see Action#execute()
     */
    @Override
    public void execute() throws ActionException {
        if (shouldDelete.get()) {
            // File.delete fails on a non-empty directory, so directories go through recursive
            // deletion.
            if (tempFile.isDirectory()) {
                if (!AppUtils.deleteRecursively(tempFile)) {
                    throw new ActionException("Cannot delete the temporary directory " + tempFile.getAbsolutePath());
                }
            } else {
                boolean result = tempFile.delete();
                if (!result) {
                    throw new ActionException("Cannot delete the temporary file " + tempFile.getAbsolutePath());
                }
            }
        }
    }
}
