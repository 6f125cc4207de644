package app.cache.action;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A file action just to undo what has been done to the file.  I.e. The
 * Renaming of the file.
 *
 */
public final class RestoreFile implements Action {
    public final AtomicBoolean shouldRestore;
    public final File backupFile;
    public final String originalPath;

    public RestoreFile(AtomicBoolean shouldRestore, File backupFile, String originalPath) {
        this.shouldRestore = shouldRestore;
        this.backupFile = backupFile;
        this.originalPath = originalPath;
    }

    /**
     * @see Action#execute()
     */
    @Override
    public void execute() throws ActionException {
        // Skips when no backup was made, so rolling back after an absent source does nothing. A
        // failed rename back is reported as an error.
        if (shouldRestore.get() && !backupFile.renameTo(new File(originalPath))) {
            throw new ActionException("Cannot move file " + backupFile.getAbsolutePath()
                    + " to " + originalPath);
        }
    }
}
