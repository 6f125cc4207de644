/*
 * Renames a file only when nothing exists at the destination, so an existing file is never
 * replaced. Otherwise it fails with an ActionException before attempting the rename.
 */
package app.cache.action;

import java.io.File;

/**
 * A move file action that ensures the file does not exist before moving.
 *
 */
public final class MoveFileSafely implements Action {
    public final String destinationPath;
    public final String sourcePath;

    /**
     * The destination comes first here, the reverse of MoveFile's argument order.
     */
    public MoveFileSafely(String destinationPath, String sourcePath) {
        this.destinationPath = destinationPath;
        this.sourcePath = sourcePath;
    }

    /**
     * @see Action#execute()
     */
    @Override
    public void execute() throws ActionException {
        File destinationFile = new File(destinationPath);
        if (destinationFile.exists()) {
            throw new ActionException("Cannot move file. The Destination file " + destinationPath
                    + " already exists.");
        }

        boolean result = new File(sourcePath).renameTo(destinationFile);
        if (!result) {
            throw new ActionException("Cannot move file " + sourcePath
                    + " to " + destinationPath);
        }
    }
}
