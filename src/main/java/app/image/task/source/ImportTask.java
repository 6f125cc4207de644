/*
 * Base for tasks that bring an image into the database. validateRecord checks the fields
 * readExifMetadata fills before anything is stored, and attachStream saves each attachment as its
 * own revision. IMPORT_TRACKER is an Espresso counting idling resource, so tests see the app as
 * busy from the moment any import task is built until it is marked done.
 */
package app.image.task.source;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;
import com.couchbase.lite.UnsavedRevision;

import android.text.TextUtils;

import imaging.model.ImageRecord;
import imaging.model.ImageStatus;
import app.image.task.ImageTask;
import app.image.task.TaskType;
import app.image.task.error.DimensionsException;
import app.image.task.error.ImageSizeException;
import app.image.task.error.RejectedImageException;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import nl.velnetro.albumprinter.CordovaApp;

/**
 * The constructor calls IMPORT_TRACKER.increment(), and the import's end, success or failure, calls decrement().
 */
public abstract class ImportTask extends ImageTask {
    public static final android.support.test.espresso.idling.CountingIdlingResource IMPORT_TRACKER = new android.support.test.espresso.idling.CountingIdlingResource("PHOTOS_IMPORTING");

    /**
     * Compared with the MIME type BitmapFactory reports, which readExifMetadata stores in
     * localPath.
     */
    public static final Collection<String> SUPPORTED_MIME_TYPES = new HashSet<>(Arrays.asList("image/png", "image/jpeg", "image/gif"));

    public void attachStream(Document doc, String name, String mimeType, InputStream is) throws CouchbaseLiteException {
        try {
            // Each call creates and saves a separate revision carrying one attachment.
            UnsavedRevision revision = doc.createRevision();
            revision.addAttachment(new Attachment(is, mimeType), name);
            revision.save();
        } catch (CouchbaseLiteException e) {
            // Rethrown with a clearer message, keeping the original cause and its status.
            throw new CouchbaseLiteException("Can't add the attachment to the current revision", e, e.getCBLStatus());
        }
    }

    /**
     * Checks run in order and the first failure is thrown: MIME type, then positive dimensions,
     * then a byte count in timestamp of at most 40 * 1024 * 1024 = 41,943,040, then a non-blank
     * file name. Example: a 50 MB PNG with width 0 throws DimensionsException, not
     * ImageSizeException. A null MIME type is not in the set, so it is rejected.
     */
    public void validateRecord() throws DimensionsException, RejectedImageException, ImageSizeException {
        if (!SUPPORTED_MIME_TYPES.contains(image.localPath)) {
            throw new RejectedImageException("unsupported mime type " + image.localPath);
        } else if (image.width <= 0 || image.height <= 0) {
            throw new DimensionsException("invalid dimensions (" + image.width + ", " + image.height + ")");
        } else if (image.timestamp > 40 * 1024 * 1024) {
            throw new ImageSizeException("Invalid size (" + image.timestamp + ")");
        } else if (TextUtils.getTrimmedLength(image.fileName) < 1) {
            throw new RejectedImageException("invalid file name");
        }
    }

    @Override
    public void markSuccess() {
        super.markSuccess();
        // The count drops only after the record has been saved and broadcast.
        IMPORT_TRACKER.decrement();
    }

    @Override
    public void markFailure(ImageStatus errorImageStatus, Throwable failure) {
        super.markFailure(errorImageStatus, failure);
        IMPORT_TRACKER.decrement();
    }

    public ImportTask(CordovaApp context, ImageRecord image) {
        super(context, image, TaskType.Import);
        IMPORT_TRACKER.increment();
    }
}
