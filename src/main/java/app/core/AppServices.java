/*
 * Exposes one ImageQueue through the single enum constant, so every caller in the process gets the
 * same queue instance.
 */
package app.core;

import imaging.model.ImageQueue;

/**
 * Process-wide state shared by the import screens and actions.
 */
public enum AppServices {
    INSTANCE;

    /**
     * The import selection: the picker, the preview and the import fragment all read and change
     * this one queue.
     */
    public final ImageQueue delegate = new ImageQueue();
}
