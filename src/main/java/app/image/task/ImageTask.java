/*
 * Base for tasks that act on one image record and store the outcome. A subclass's work ends in
 * markSuccess, or in reportError, which picks an error status from the exception type and calls
 * markFailure. Both update the record's backoff level, last action, status and attempt time, then
 * call saveAndBroadcast. That method writes the record as a new revision of its database document
 * and drops the cached copy. Only when stateCode of the stored and new record differ does it send
 * an onImageStateChange message with the saved document and the image counts.
 */
package app.image.task;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;
import com.couchbase.lite.UnsavedRevision;

import app.upload.MissingImageException;
import app.upload.UploadRejected;
import app.core.LoggedTask;
import imaging.database.DatabaseManager;
import imaging.database.DocumentCache;
import app.photos.json.PhotoMapper;
import imaging.model.ImageCounts;
import imaging.model.ImageRecord;
import imaging.model.ImageStatus;
import app.image.task.error.DimensionsException;
import app.image.task.error.ImageSizeException;
import app.image.task.error.RejectedImageException;
import app.upload.webview.BroadcastMessageKt;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.CordovaApp;

import org.json.JSONObject;

public abstract class ImageTask extends LoggedTask {

    public static final Logger LOGGER = LoggerFactory.getLogger(ImageTask.class);
    /**
     * Record this task reads and changes; its imageId names the document that saveAndBroadcast
     * overwrites.
     */
    public ImageRecord image;
    /**
     * Compared with image.lastAction to decide whether the backoff level restarts or grows.
     */
    public TaskType taskType;

    public void markFailure(ImageStatus errorImageStatus, Throwable failure) {
        this.failure = failure;
        image.checksum = kotlin.ExceptionsKt.stackTraceToString(failure);
        try {
            // A different action restarts the count at 1, and the same action again adds one.
            // Example: lastAction is Upload and an Import fails, so the level is 1 and the status
            // is kept; four more Import marks in a row bring it to 5, so a failure at that point
            // sets the error status.
            if (taskType != image.lastAction) {
                image.backoffLevel = 1;
                image.lastAction = taskType;
            } else {
                image.backoffLevel++;
            }
            // A record already in an error state moves to the new error kind at once; otherwise it
            // keeps its status until the level reaches 5.
            if (image.status.isError() || image.backoffLevel >= 5) {
                image.status = errorImageStatus;
            }
            image.lastAttemptTime = System.currentTimeMillis();

            saveAndBroadcast(image);
        } catch (CouchbaseLiteException e) {
            LOGGER.error("Could not update failure for image " + image, e);
        }
    }

    public void markSuccess() {
        try {
            // Success uses the same backoff bookkeeping, so a repeated action raises the level
            // here too.
            if (taskType != image.lastAction) {
                image.backoffLevel = 1;
                image.lastAction = taskType;
            } else {
                image.backoffLevel++;
            }

            // Upload leads to UPLOADED; Import, Unknown and any other type lead to IMPORTED.
            switch (taskType) {
                case Upload:
                    image.status = ImageStatus.UPLOADED;
                    break;
                case Import:
                case Unknown:
                default:
                    image.status = ImageStatus.IMPORTED;
                    break;
            }

            image.lastAttemptTime = System.currentTimeMillis();
            saveAndBroadcast(image);
        } catch (CouchbaseLiteException e) {
            LOGGER.error("Could not update success for image " + image, e);
        }
    }

    public void saveAndBroadcast(ImageRecord record) throws CouchbaseLiteException {
        Document doc = DatabaseManager.INSTANCE.getClient().getDocument(record.imageId);
        PhotoMapper mapper = new PhotoMapper();
        // The stored record is read before the write so the state comparison below sees the old
        // status.
        ImageRecord oldRecord = mapper.fromMap(doc.getProperties());
        UnsavedRevision rev = doc.createRevision();
        Map<String, Object> map = new HashMap<>();
        mapper.toMap(record, map);
        // The mapped record replaces all user properties of the new revision.
        rev.setUserProperties(map);
        rev.document.putProperties(rev.properties, rev.parentRevID, true);
        // Evicting after the write keeps later cached reads from returning the old properties.
        DocumentCache.INSTANCE.evict(doc.documentId);
        // Only broadcast when the visible state of the image changed
        if (stateCode(oldRecord) != stateCode(record)) {
            try {
                // The document is fetched again so the message carries the saved properties and
                // the new revision ID.
                Document newDoc = DatabaseManager.INSTANCE.getClient().getDocument(record.imageId);
                Map<String, Object> messageMap = new HashMap<>();
                Map<String, Object> mapImage = newDoc.getCurrentRevision() == null ? null : newDoc.getCurrentRevision().getProperties();

                mapImage.put("_id", newDoc.documentId);
                mapImage.put("_rev", newDoc.getCurrentRevision() == null ? null : newDoc.getCurrentRevision().revisionInternal.revID);
                messageMap.put("image", mapImage);

                ImageCounts counts = ImageManager.getSharedInstance().getImageCounts();
                Map<String, Object> mapStats = new HashMap<>();
                mapStats.put("uploaded", counts.importedCount);
                mapStats.put("error", counts.failedCount);
                mapStats.put("total", counts.photoCount);
                messageMap.put("state", mapStats);
                BroadcastMessageKt.sendMessage(app, "onImageStateChange", new JSONObject(messageMap));
            } catch (Exception excc) {
                LOGGER.error("Could not broadcast image " + record + " change", excc);
            }
        }
    }

    /**
     * All error kinds collapse to 3, so moving from one error to another does not broadcast. Any
     * status not listed maps to 0, like NOT_IMPORTED.
     */
    public int stateCode(ImageRecord image) {
        switch (image.status) {
            case NOT_IMPORTED:
                return 0;
            case IMPORTED:
                return 1;
            case UPLOADED:
                return 2;
            case ERROR_GENERAL:
            case ERROR_DIMENSIONS:
            case ERROR_MISSING_SOURCE:
            case ERROR_SIZE:
            case ERROR_IMAGE_REJECTED:
                return 3;
        }
        return 0;
    }

    public ImageTask(CordovaApp app, ImageRecord image, TaskType taskType) {
        super(app);
        this.image = image;
        this.taskType = taskType;
    }

    /**
     * Checks run in order and the first matching type wins. Any other throwable, such as a plain
     * ImageTaskException or an IOException, maps to ERROR_GENERAL.
     */
    public void reportError(Throwable e) {
        ImageStatus err = ImageStatus.ERROR_GENERAL;

        if (e instanceof DimensionsException) {
            err = ImageStatus.ERROR_DIMENSIONS;
        } else if (e instanceof ImageSizeException) {
            err = ImageStatus.ERROR_SIZE;
        } else if (e instanceof MissingImageException) {
            err = ImageStatus.ERROR_MISSING_SOURCE;
        } else if (e instanceof UploadRejected || e instanceof RejectedImageException) {
            err = ImageStatus.ERROR_IMAGE_REJECTED;
        }

        markFailure(err, e);
    }

    /**
     * Default priority; the download and content-URI tasks return HIGH instead.
     */
    public Priority getPriority() {
        return Priority.NONE;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + image + ")";
    }
}
