/*
 * Mutable model of one image document: identity, status, source and upload locations, dimensions,
 * variants, kind and retry bookkeeping. toString returns only imageId, which is what
 * ImageManager's work reasons print.
 */
package imaging.model;

import app.image.task.TaskType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ImageRecord {
    public String imageId;
    public String fileName;
    public ImageStatus status = ImageStatus.NOT_IMPORTED;

    public long timestamp;
    public String checksum;

    public String localPath;
    public String remoteUrl;
    public String sourceUrl;
    public String uploadUrl;
    public String errorMessage;
    /**
     * A null photoId makes uploadTaskFor schedule an upload.
     */
    public String photoId;

    public Date importDate;

    /**
     * Zero in either dimension makes importTaskFor schedule a re-import.
     */
    public int width;
    public int height;

    public Map<String, ImageVariant> variants = new HashMap<>();

    public ImageKind kind;

    public int uploadAttempts;
    /**
     * With lastAttemptTime and lastAction this drives collectWork's delay: only a repeat of
     * lastAction waits, from level 5 up, and level 10 stops retries.
     */
    public int backoffLevel;
    public long lastAttemptTime;
    public TaskType lastAction;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setStatus(ImageStatus status) {
        this.status = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKind(ImageKind kind) {
        this.kind = kind;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setImportDate(Date importDate) {
        this.importDate = importDate;
    }

    public void setVariants(Map<String, ImageVariant> variants) {
        this.variants = variants;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return imageId;
    }
}
