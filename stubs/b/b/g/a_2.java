// Stand-in for the support ExifInterface (obfuscated name b.b.g.a_2): reads a file's EXIF tags through the framework's.
package b.b.g;

import android.media.ExifInterface;

import java.io.IOException;
import java.nio.ByteOrder;

public class a_2 {
    /** the byte order of the file's EXIF data */
    public ByteOrder f = ByteOrder.BIG_ENDIAN;
    private ExifInterface exif;

    public a_2(String filename) {
        try {
            exif = new ExifInterface(filename);
        } catch (IOException e) {
            exif = null;
        }
    }

    /** getAttribute */
    public String a(String tag) {
        return exif == null ? null : exif.getAttribute(tag);
    }

    /** the attribute of a tag, or null when the file has none */
    public b_2 b(String tag) {
        String value = a(tag);
        return value == null ? null : new b_2(value);
    }

    public static class b_2 {
        public final String value;

        public b_2(String value) {
            this.value = value;
        }

        /** the value as an int; NumberFormatException when it is no number */
        public int b(ByteOrder order) {
            return Integer.parseInt(value.trim());
        }
    }
}
