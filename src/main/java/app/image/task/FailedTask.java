/*
 * A task that carries an exception fixed at construction and, when executed, only hands it to the
 * inherited reportError.
 */
package app.image.task;

import imaging.model.ImageRecord;

import nl.velnetro.albumprinter.CordovaApp;

public class FailedTask extends ImageTask {
    public Exception error;

    public FailedTask(CordovaApp app, ImageRecord image, Exception exception, TaskType type) {
        super(app, image, type);
        this.error = exception;
    }

    @Override
    public void execute() {
        reportError(error);
    }
}
