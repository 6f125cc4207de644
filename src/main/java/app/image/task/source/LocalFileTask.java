package app.image.task.source;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import imaging.database.DatabaseManager;
import imaging.model.ImageRecord;
import imaging.model.ImageVariant;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.CordovaApp;

public class LocalFileTask extends ImportTask {

    public static final Logger FILE_LOG = LoggerFactory.getLogger(LocalFileTask.class);
    /**
     * Each variant yields an attachment with its name and an entry in image.variants.
     */
    public List<ImageVariant> variants;

    public void scaleAndStore(String sourcePath) throws CouchbaseLiteException, IOException {
        Document doc = DatabaseManager.INSTANCE.getClient().getDocument(image.imageId);
        InputStream stream = new BufferedInputStream(new FileInputStream(sourcePath));

        try {
            // The original is attached first under the name source, with the MIME type read
            // earlier; the file stream closes even if that fails.
            attachStream(doc, "source", image.localPath, stream);
        } finally {
            stream.close();
        }

        for (ImageVariant variant : variants) {
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            String attachmentType = "image/jpeg";
            int maxWidth = variant.dimensions.width;
            int maxHeight = variant.dimensions.height;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // A bounds-only decode reads the size without allocating pixels. These are the file's
            // stored dimensions, not the rotation-swapped ones in the record.
            BitmapFactory.decodeFile(sourcePath, options);

            Point size = new Point(options.outWidth, options.outHeight);

            int inSampleSize = 1;

            int width = size.x;
            int height = size.y;

            // inSampleSize becomes the largest power of two that keeps both halved sides at or
            // above the limits. Example: 4000x3000 into 1000x750 gives halves of 2000 and 1500.
            // Factors 1 and 2 pass, while at 4 the halves drop to 500 and 375, so the loop stops
            // at 4 and decodes about 1000x750.
            if (height > maxHeight || width > maxWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                while ((halfHeight / inSampleSize) >= maxHeight && (halfWidth / inSampleSize) >= maxWidth) {
                    inSampleSize *= 2;
                }
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeFile(sourcePath, options);

            // A null result means the file could not be decoded; the IOException makes reportError
            // record ERROR_GENERAL.
            if (bitmap == null) {
                throw new IOException("Can't decode the bitmap");
            }

            int targetWidth;
            int targetHeight;

            // The ratio uses the source size, not the decoded one. Example: a 4000x2000 source for
            // a 1000x1000 variant has ratio 2 > 1, so the result is 2000x1000; a ratio equal to
            // the bounds' ratio takes the width branch.
            float ratio = (float) width / height;

            // Scale so the bitmap covers the variant's bounds, keeping the aspect ratio
            if (ratio > (float) maxWidth / maxHeight) {
                targetHeight = maxHeight;
                targetWidth = Math.round(ratio * maxHeight);
            } else {
                targetWidth = maxWidth;
                targetHeight = Math.round(maxWidth / ratio);
            }

            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
            // createScaledBitmap can return the same bitmap when no scaling is needed, so the
            // source is recycled only when a new one was made.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaledBitmap;

            // Bitmaps with alpha are stored as PNG so transparency survives; all others become
            // JPEG at the variant's quality.
            if (bitmap.hasAlpha()) {
                compressFormat = Bitmap.CompressFormat.PNG;
                attachmentType = "image/png";
            }

            int quality = variant.quality;

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, quality, outputStream);
            byte[] bytes = outputStream.toByteArray();
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            stream = new ByteArrayInputStream(bytes);

            attachStream(doc, variant.name, attachmentType, stream);
            stream.close();

            // The local name shadows the field, so this.image is needed. The stored dimensions are
            // those of the scaled bitmap.
            ImageVariant image = new ImageVariant(variant.name);
            image.dimensions.width = bitmap.getWidth();
            image.dimensions.height = bitmap.getHeight();
            this.image.variants.put(variant.name, image);
            bitmap.recycle();
        }
    }

    public static final DateFormat EXIF_DATE_FORMAT = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US);

    public void readExifMetadata(String filename) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        image.localPath = options.outMimeType;
        image.width = options.outWidth;
        image.height = options.outHeight;

        android.support.media.ExifInterface exif = new android.support.media.ExifInterface(filename);

        int orientation = 1;
        android.support.media.ExifInterface.ExifAttribute orientationAttribute = exif.getExifAttribute("Orientation");
        if (orientationAttribute != null) {
            try {
                // A value that can't be read as a number leaves orientation at 1, which the switch
                // below treats as no rotation.
                orientation = orientationAttribute.getIntValue(exif.mExifByteOrder);
            } catch (NumberFormatException ignored) {
            }
        }

        String tmpDateString = exif.getAttribute("DateTime");

        if (tmpDateString == null) {
            FILE_LOG.info("Photo " + filename + " has no date in EXIF");
        } else {
            try {
                // A date that doesn't parse is only logged and leaves importDate as it was.
                image.importDate = EXIF_DATE_FORMAT.parse(tmpDateString);
            } catch (Exception e) {
                FILE_LOG.warn("Could not parse EXIF date: \"" + tmpDateString + "\"");
            }
        }

        // EXIF orientation codes: 6 = 90, 3 = 180, 8 = 270 degrees
        switch (orientation) {
            // 90 and 270 degree turns swap width and height so the record holds the upright size;
            // 180 keeps them.
            case 6:
                image.uploadAttempts = 90;
                int tw = image.width;
                image.width = image.height;
                image.height = tw;
                break;
            case 3:
                image.uploadAttempts = 180;
                break;
            case 8:
                image.uploadAttempts = 270;
                tw = image.width;
                image.width = image.height;
                image.height = tw;
                break;
            default:
                image.uploadAttempts = 0;
                break;
        }

        // An existing file name is kept; otherwise the last path segment is used.
        if (TextUtils.isEmpty(image.fileName)) {
            image.fileName = Uri.parse(filename).getLastPathSegment();
        }

        File file = new File(filename);

        // This byte count is what validateRecord checks against its size limit.
        image.timestamp = file.length();
    }

    @Override
    public void execute() {
        String path = image.sourceUrl;
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }

        File file = new File(path);
        Exception err;

        // A missing file fails with FileNotFoundException, which reportError maps to
        // ERROR_GENERAL.
        if (file.exists()) {
            try {
                readExifMetadata(path);
                validateRecord();
                scaleAndStore(path);
                markSuccess();
                // Returning here keeps reportError from running after a success.
                return;
            } catch (Exception e) {
                err = e;
            }
        } else {
            err = new FileNotFoundException("File not found " + file.getPath());
        }
        reportError(err);
    }

    public LocalFileTask(CordovaApp context, ImageRecord image, List<ImageVariant> variants) {
        super(context, image);
        this.variants = variants;
    }
}
