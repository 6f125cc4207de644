/*
 * Moves a file out of the way by renaming it to a given backup file. The AtomicBoolean records
 * whether the rename succeeded, and other actions built with the same object can read the result
 * later. If the source does not exist, nothing happens and the flag is left unchanged.
 */
package app.cache.action;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A file action to backup file by renaming it into temporary storage.
 *
 */
public final class BackupFile implements Action {
    public final String sourcePath;
    public final File backupFile;
    public final AtomicBoolean renamed;

    public BackupFile(String sourcePath, File backupFile, AtomicBoolean renamed) {
        this.sourcePath = sourcePath;
        this.backupFile = backupFile;
        this.renamed = renamed;

    }
    /**
     * @see Action#execute()
     */
    @Override
    public void execute() throws ActionException {
        File file = new File(sourcePath);
        if (file.exists()) {
            if (backupFile == null) {
                throw new ActionException("Cannot perform file deletion as the temporary file cannot be crated.");
            }
            boolean result = new File(sourcePath).renameTo(backupFile);
            renamed.set(result);
            if (!result) {
                throw new ActionException("Cannot move file " + sourcePath
                        + " to " + backupFile.getAbsolutePath());
            }
            // If nothing later restores or deletes the backup, it is removed when the JVM exits.
            backupFile.deleteOnExit();
        }
    }
}
