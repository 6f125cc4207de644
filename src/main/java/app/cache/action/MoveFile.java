/*
 * Renames a file to a new path and turns a false result from renameTo into an ActionException.
 */
package app.cache.action;

import java.io.File;

/**
 * A move file action.
 *
 */
public final class MoveFile implements Action {
    public final String sourcePath;
    public final String destinationPath;

    public MoveFile(String sourcePath, String destinationPath) {
        this.sourcePath = sourcePath;
        this.destinationPath = destinationPath;
    }

    /**
     * @see Action#execute()
     */
    @Override
    public void execute() throws ActionException {
        // Whether an existing destination is replaced depends on the platform's rename behaviour.
        boolean result = new File(sourcePath).renameTo(new File(destinationPath));
        if (!result) {
            throw new ActionException("Cannot move file " + sourcePath
                    + " to " + destinationPath);
        }
    }
}
