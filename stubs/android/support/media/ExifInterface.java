// Stand-in for the support library's ExifInterface (android.support.media.ExifInterface): reads a file's EXIF tags through the framework's.
package android.support.media;

import java.io.IOException;
import java.nio.ByteOrder;

public class ExifInterface {
    /** the byte order of the file's EXIF data */
    public ByteOrder mExifByteOrder = ByteOrder.BIG_ENDIAN;
    private android.media.ExifInterface exif;

    public ExifInterface(String filename) {
        try {
            exif = new android.media.ExifInterface(filename);
        } catch (IOException e) {
            exif = null;
        }
    }

    public String getAttribute(String tag) {
        return exif == null ? null : exif.getAttribute(tag);
    }

    /** The attribute of a tag, or null when the file has none. */
    public ExifAttribute getExifAttribute(String tag) {
        String value = getAttribute(tag);
        return value == null ? null : new ExifAttribute(value);
    }

    public static class ExifAttribute {
        public final String value;

        public ExifAttribute(String value) {
            this.value = value;
        }

        /** The value as an int; NumberFormatException when it is no number. */
        public int getIntValue(ByteOrder byteOrder) {
            return Integer.parseInt(value.trim());
        }
    }
}
