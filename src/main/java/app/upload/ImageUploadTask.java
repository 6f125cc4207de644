/*
 * Uploads one image record as a high-priority task. When the record has no photo id yet, execute
 * reads the stored "source" attachment and lets UploadResponseMapper fill in the size (timestamp),
 * mime type (localPath) and Base64 MD5 hash (uploadUrl) and save the record. uploadImage then
 * posts those fields to the "anonymousuploads" endpoint and stores the returned photo id. The
 * whole chain blocks the calling thread, and any failure ends in reportError while success ends in
 * markSuccess.
 */
package app.upload;

import com.couchbase.lite.Attachment;
import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;

import imaging.database.DatabaseManager;

import imaging.model.ImageRecord;
import app.image.task.ImageTask;
import app.image.task.Priority;
import app.image.task.TaskType;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.text.StringsKt;
import lib.common.support.http.HttpExtensions;
import nl.velnetro.albumprinter.CordovaApp;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.util.Map;

public final class ImageUploadTask extends ImageTask {
  /**
   * Supplies the session id, base URL, HTTP client, JSON converter and logging used for the upload
   * request.
   */
  public final DataLoader organiser;

  public ImageUploadTask(@NotNull CordovaApp app, @NotNull ImageRecord image, @NotNull DataLoader photoOrganiser) {
    super(app, image, TaskType.Upload);
    this.organiser = photoOrganiser;
  }

  /**
   * Fills in size, mime type and hash from the stored "source" attachment, then creates the upload
   * item for the image and stores its photo id; the outcome is recorded as for every other task.
   */
  @Override
  public void execute() {
    Throwable error;
    try {
      // Records that already have a photo id skip the attachment step, and uploadImage then
      // returns them unchanged without sending a request.
      if (image.photoId == null) {
        Document doc = DatabaseManager.INSTANCE.getClient().getDocument(image.imageId);
        Map<String, Object> properties = doc.getProperties();
        Object attachments = properties == null ? null : properties.get("_attachments");
        Object source = attachments instanceof Map ? ((Map<?, ?>) attachments).get("source") : null;
        // Also null when the document has no properties or its "_attachments" value is not a map.
        if (source == null) {
          throw new MissingImageException(image.imageId);
        }
        new UploadResponseMapper<Attachment, ImageRecord>(this, image)
            .apply(new Attachment(DatabaseManager.INSTANCE.getClient(), (Map<String, Object>) source));
      }
      // ignoreElement drops the record and blockingGet waits, returning the failure or null on
      // success; exceptions thrown synchronously, such as a failed save wrapped by storeImage, are
      // caught below instead.
      error = uploadImage(image).ignoreElement().blockingGet();
    } catch (RuntimeException | MissingImageException e) {
      error = e;
    }
    if (error == null) {
      markSuccess();
    } else {
      reportError(error);
    }
  }

  /**
   * Saves the record; a failed save is thrown unchecked, so it fails the call it happens in.
   */
  public final void storeImage(@NotNull ImageRecord image) {
    try {
      saveAndBroadcast(image);
    } catch (CouchbaseLiteException e) {
      throw new RuntimeException(e);
    }
  }

  @NotNull
  @Override
  public Priority getPriority() {
    return Priority.HIGH;
  }

  /**
   * Matches the extension case-insensitively, so "IMG.JPEG" gives "image/jpeg"; the suffixes
   * exclude one another, so at most one branch sets the result, and any other extension returns
   * null.
   */
  @Nullable
  public final String mimeTypeFor(@NotNull String fileName) {
    String mimeType = null;
    if (StringsKt.endsWith(fileName, ".jpg", true) || StringsKt.endsWith(fileName, ".jpeg", true)) {
      mimeType = "image/jpeg";
    }
    if (StringsKt.endsWith(fileName, ".png", true)) {
      mimeType = "image/png";
    }
    if (StringsKt.endsWith(fileName, ".gif", true)) {
      mimeType = "image/gif";
    }
    if (StringsKt.endsWith(fileName, ".heic", true)) {
      mimeType = "image/heic";
    }
    return mimeType;
  }

  @NotNull
  public final Single<ImageRecord> uploadImage(@NotNull final ImageRecord image) {
    Single item;
    if (image.photoId != null) {
      item = Single.just(image);
    } else {
      // Describe the anonymous upload item to create
      Pair[] fields = new Pair[9];
      fields[0] = new Pair<>("sessionId", organiser.sessionId);
      fields[1] = new Pair<>("localFilename", new File(image.fileName).getName());
      // The mime type, size and hash are read from localPath, timestamp and uploadUrl, where
      // UploadResponseMapper stored them.
      fields[2] = new Pair<>("mimeType", image.localPath);
      fields[3] = new Pair<>("fileSizeInBytes", image.timestamp);
      String md5 = image.uploadUrl;
      // Thrown before any request is built, so it reaches the caller directly rather than through
      // the Single.
      if (md5 == null) {
        throw new NullPointerException();
      }
      fields[4] = new Pair<>("base64MD5Hash", md5);
      fields[5] = new Pair<>("applicationName", "Android Editor");
      fields[6] = new Pair<>("storageFileType", "AnonymousMobileEditorImageOriginal");
      fields[7] = new Pair<>("applicationVersion", "4.12.0");
      fields[8] = new Pair<>("uploadIfIsDuplicate", true);
      RequestBody body = HttpExtensions.toJsonBody(organiser.jsonConverter, HttpExtensions.paramsOf(fields));
      Request request = new Request.Builder()
          .url(organiser.baseUrl + "anonymousuploads")
          .method("POST", body)
          .build();
      Single photoIdResult = HttpExtensions.execute(request, organiser.httpClient)
          .flatMap(new ImageExistsMapper(organiser, image));
      item = organiser.logged(photoIdResult, "createAnonymousUploadItem")
          .map(new Function<String, ImageRecord>() {
            @Override
            public ImageRecord apply(String photoId) {
              // Saving inside the map means a failed store errors the Single, so execute reports
              // it instead of marking success.
              image.photoId = photoId;
              image.setErrorMessage(organiser.errorMessage());
              storeImage(image);
              return image;
            }
          });
    }
    return item;
  }
}
