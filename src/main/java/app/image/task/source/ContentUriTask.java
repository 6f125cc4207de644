/*
 * Imports an image from a content URI. copyFromUri streams it through the app's content resolver
 * into a randomly named cache file. That file then goes through readExifMetadata, validateRecord,
 * scaleAndStore and markSuccess, and any exception goes to reportError.
 */
package app.image.task.source;

import android.net.Uri;

import imaging.model.ImageRecord;
import imaging.model.ImageVariant;
import app.image.task.Priority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import nl.velnetro.albumprinter.CordovaApp;

public class ContentUriTask extends LocalFileTask {

    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    public void copyFromUri(String sourcePath, File target) throws IOException {
        Uri uri = Uri.parse(sourcePath);
        // Both streams close even when the copy throws.
        try (FileOutputStream stream = new FileOutputStream(target);
             InputStream responseStream = app.getContentResolver().openInputStream(uri)) {

            com.google.api.client.util.IOUtils.copy(responseStream, stream);
        }
    }

    @Override
    public void execute() {
        File target = new File(app.getCacheDir(), UUID.randomUUID().toString());
        try {
            copyFromUri(image.sourceUrl, target);
            String fpath = target.getAbsolutePath();
            readExifMetadata(fpath);
            validateRecord();
            scaleAndStore(fpath);
            markSuccess();
        } catch (Exception e) {
            reportError(e);
        } finally {
            // The cache copy is removed after either outcome, since scaleAndStore has already
            // attached its bytes to the document.
            target.delete();
        }
    }

    public ContentUriTask(CordovaApp app, ImageRecord image, List<ImageVariant> variants) {
        super(app, image, variants);
    }
}
