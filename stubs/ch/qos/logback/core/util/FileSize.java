// Stand-in for Logback's FileSize (ch.qos.logback.core.util.FileSize): a size in bytes; FILE_SIZE_PATTERN parses "1MB" into amount and unit.
package ch.qos.logback.core.util;

import java.util.regex.Pattern;

/**
 * There is no valueOf here, whereas Logback's FileSize.valueOf turns text like 10MB into bytes.
 */
public class FileSize {

    /** group(1) = the amount, group(2) = the unit ("", kb, mb or gb, any case). */
    public static final Pattern FILE_SIZE_PATTERN = Pattern.compile("([0-9]+)\\s*([kmg]b|)", Pattern.CASE_INSENSITIVE);

    public static final long KB_COEFFICIENT = 1024;
    public static final long MB_COEFFICIENT = 1024 * KB_COEFFICIENT;
    public static final long GB_COEFFICIENT = 1024 * MB_COEFFICIENT;

    private final long size;

    public FileSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
