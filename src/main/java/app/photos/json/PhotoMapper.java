/*
 * Converts between ImageRecord objects and the property maps stored for image documents, with the
 * stored layout chosen by the version field. fromMap reads both the legacy layout (version absent
 * or 0) and the current one. toMap always writes version 1, so a record saved again leaves the
 * legacy layout. Numbers pass through toInt and toLong because a stored number can come back as
 * Integer, Long or Double. Thumbnail sizes are kept as a nested map keyed by variant name.
 */
package app.photos.json;

import app.image.task.TaskType;

import imaging.model.ImageKind;
import imaging.model.ImageRecord;
import imaging.model.ImageVariant;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class PhotoMapper extends ValueConverter {

    public ImageRecord fromMap(Map<String, Object> map) {
        if (map != null) {
            // A missing version gives 0 from toInt, so documents without the key take the legacy
            // branch.
            int version = toInt(map.get("version"));
            if (version == 0) {
                // legacy layout: job data stored as errorCount / errorMillis
                ImageRecord img = new ImageRecord();
                img.imageId = (String) map.get("_id");
                img.status = parseStatus(map.get("status"));
                img.kind = parseImageType(map.get("imageType"));
                img.fileName = (String) map.get("fileName");
                img.localPath = (String) map.get("mimeType");
                img.remoteUrl = (String) map.get("thumbnail");
                img.sourceUrl = (String) map.get("source");
                img.width = toInt(map.get("width"));
                img.height = toInt(map.get("height"));
                img.setVariants(parseThumbnails(map.get("thumbnails")));
                img.uploadAttempts = toInt(map.get("rotation"));
                img.photoId = (String) map.get("photoID");
                // The legacy layout has no job type, date taken, md5sumBase64 or
                // photoOrganiserSessionId, so these stay Unknown or unset.
                img.lastAction = TaskType.Unknown;
                // Shifted by one: an errorCount of 2 gives backoffLevel 3, and a missing
                // errorCount gives 1.
                img.backoffLevel = toInt(map.get("errorCount")) + 1;
                img.lastAttemptTime = toLong(map.get("errorMillis"));
                img.checksum = (String) map.get("error");

                return img;
            } else {
                ImageRecord img = new ImageRecord();
                img.imageId = (String) map.get("_id");
                img.status = parseStatus(map.get("status"));
                img.kind = parseImageType(map.get("imageType"));
                img.fileName = (String) map.get("fileName");

                Object importDate = map.get("dateTaken");
                // Accepts whichever numeric type the stored milliseconds came back as. A Double
                // such as 1.5E12 is truncated to a long, and a missing or non-numeric value gives
                // a null date.
                img.setImportDate((importDate instanceof Integer) ? new Date((Integer)importDate) : (importDate instanceof Long) ? new Date((Long)importDate) :
                        (importDate instanceof Double) ? new Date(((Double)importDate).longValue()) : null);
                img.localPath = (String) map.get("mimeType");
                img.remoteUrl = (String) map.get("thumbnail");
                img.sourceUrl = (String) map.get("source");
                img.width = toInt(map.get("width"));
                img.height = toInt(map.get("height"));
                img.setVariants(parseThumbnails(map.get("thumbnails")));
                img.uploadAttempts = toInt(map.get("rotation"));
                img.photoId = (String) map.get("photoID");

                Object jobType = map.get("jobType");
                TaskType lastAction = TaskType.Unknown;

                // Only an Integer code is mapped, with 2 giving Import and 4 giving Upload. Any
                // other code, a Long or Double value, or a missing key leaves Unknown.
                if (jobType instanceof Integer) {
                    switch ((Integer)jobType) {
                        case 2: {
                            lastAction = TaskType.Import;
                            break;
                        }
                        case 4: {
                            lastAction = TaskType.Upload;
                            break;
                        }
                    }
                }
                img.lastAction = lastAction;

                // Unlike the legacy branch, jobCount is read with no offset.
                img.backoffLevel = toInt(map.get("jobCount"));
                img.lastAttemptTime = toLong(map.get("jobTime"));
                img.checksum = (String) map.get("error");

                img.setUploadUrl((String) map.get("md5sumBase64"));
                img.setErrorMessage((String) map.get("photoOrganiserSessionId"));

                return img;
            }
        }
        return null;
    }

    /**
     * Writes into the caller's map and leaves keys it does not set, such as _id, untouched.
     * img.variants and img.status must be non-null.
     */
    public void toMap(ImageRecord img, Map<String, Object> map) {
        if (img != null) {
            map.put("type", "image");
            map.put("version", 1);
            map.put("status", statusToString(img.status));
            // Stores 1 only for COVER_PREVIEW, and parseImageType reads 1 back as COVER_PREVIEW
            // and any other value as PHOTO.
            map.put("imageType", (img.kind == ImageKind.COVER_PREVIEW) ? 1 : 0);
            map.put("fileName", img.fileName);
            map.put("mimeType", img.localPath);
            map.put("thumbnail", img.remoteUrl);
            map.put("source", img.sourceUrl);
            map.put("width", img.width);
            map.put("height", img.height);

            Map<String, ImageVariant> variants = img.variants;
            Map<String, Object> thumbnails = new HashMap<String, Object>();
            for (ImageVariant v : variants.values()) {
                Map<String, Object> sizeMap = new HashMap<String, Object>();
                sizeMap.put("width", v.dimensions.width);
                sizeMap.put("height", v.dimensions.height);

                thumbnails.put(v.name, sizeMap);
            }
            map.put("thumbnails", thumbnails);

            map.put("rotation", img.uploadAttempts);

            Date date = img.importDate;
            map.put("dateTaken", date != null ? date.getTime() : 0);
            map.put("photoID", img.photoId);

            // The reverse of the jobType switch in fromMap. A null lastAction or any other value
            // stores 0, which reads back as Unknown.
            int jobType = 0;
            if (img.lastAction != null) {
                switch (img.lastAction) {
                    case Import: {
                        jobType = 2;
                        break;
                    }
                    case Upload: {
                        jobType = 4;
                        break;
                    }
                }
            }
            map.put("jobType", jobType);

            map.put("jobCount", img.backoffLevel);
            map.put("jobTime", img.lastAttemptTime);
            // Stamped with the current time on every write; fromMap does not read it.
            map.put("updateTime", System.currentTimeMillis());
            map.put("error", img.checksum);
            map.put("md5sumBase64", img.uploadUrl);
            map.put("photoOrganiserSessionId", img.errorMessage);
        }
    }

    /**
     * Rebuilds variants from the name-to-size map that toMap writes. Input that is not a Map gives
     * a new, modifiable empty map. Each inner value must be a non-null map, or the get on it
     * throws.
     */
    public Map<String, ImageVariant> parseThumbnails(Object v) {
        if (v instanceof Map) {
            @SuppressWarnings(value="unchecked")
            Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>)v;
            Map<String, ImageVariant> variants = new HashMap<String, ImageVariant>();

            for (Entry<String, Map<String, Object>> entry : map.entrySet()) {
                ImageVariant variant = new ImageVariant(entry.getKey());
                variant.dimensions.width = toInt(entry.getValue().get("width"));
                variant.dimensions.height = toInt(entry.getValue().get("height"));
                variants.put(variant.name, variant);
            }

            return variants;
        }
        return new HashMap<String, ImageVariant>();
    }

    public ImageKind parseImageType(Object v) {
        if (v instanceof Integer) {
            switch ((Integer)v) {
                case 1: {
                    return ImageKind.COVER_PREVIEW;
                }
            }
        }
        return ImageKind.PHOTO;
    }

}
