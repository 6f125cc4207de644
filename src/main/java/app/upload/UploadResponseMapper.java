package app.upload;

import android.util.Base64;

import imaging.model.ImageRecord;
import com.couchbase.lite.Attachment;
import io.reactivex.functions.Function;
import org.jetbrains.annotations.NotNull;

/**
 * Fills in the size, mime type and hash from an Attachment and stores the record. The input must
 * be an Attachment, or the cast throws ClassCastException.
 */
public final class UploadResponseMapper<T, R> implements Function<T, R> {
  public final ImageUploadTask uploader;
  public final ImageRecord image;

  public UploadResponseMapper(ImageUploadTask uploader, ImageRecord image) {
    this.uploader = uploader;
    this.image = image;
  }
  
  @NotNull
  @Override
  public R apply(@NotNull T source) {
    Attachment response = (Attachment) source;
    
    // Size of the source, 0 when it is not known
    Number length = (Number) response.metadata.get("length");
    image.setTimestamp(length != null ? length.longValue() : 0L);
    
    // Mime type: the stored one, then the source's content type, then the file extension, else JPEG
    String mimeType = image.localPath;
    if (mimeType == null) {
      mimeType = (String) response.metadata.get("content_type");
    }
    if (mimeType == null) {
      mimeType = uploader.mimeTypeFor(image.fileName);
    }
    // The fallback guarantees localPath is never null after this step.
    image.localPath = mimeType == null ? "image/jpeg" : mimeType;
    
    // Store the Base64 MD5 hash of the source when it is missing
    if (image.uploadUrl == null)
      image.setUploadUrl(Base64.encodeToString(AppUtilsKt.md5(response), Base64.NO_WRAP));
    
    uploader.storeImage(image);
    
    // This is an unchecked cast, so R must accept an ImageRecord.
    return (R) image;
  }
}
