// Stand-in for zip4j 1.3's Zip4jUtil (net.lingala.zip4j.util.Zip4jUtil): string and file checks.
package net.lingala.zip4j.util;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

public final class Zip4jUtil {
    private Zip4jUtil() {
    }

    /** False for null or blank text. */
    public static boolean isStringNotNullAndNotEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean checkFileExists(File file) throws ZipException {
        if (file == null) {
            throw new ZipException("input file is null. cannot check if file exists");
        }
        return file.exists();
    }

    /** Throws when the path is blank or the file is missing. */
    public static boolean checkFileReadAccess(String path) throws ZipException {
        if (!isStringNotNullAndNotEmpty(path)) {
            throw new ZipException("path is null");
        }
        File file = new File(path);
        if (!file.exists()) {
            throw new ZipException("file does not exist: " + path);
        }
        return file.canRead();
    }

    /** Marks an existing file read only. */
    public static void setFileReadOnly(File file) throws ZipException {
        if (file == null) {
            throw new ZipException("input file is null. cannot set read only file attribute");
        }
        if (file.exists()) {
            file.setReadOnly();
        }
    }
}
