// Stand-in for zip4j 1.3's InternalZipConstants (net.lingala.zip4j.util.InternalZipConstants): the constants the zip file-name helpers in AppUtils read.
package net.lingala.zip4j.util;

public interface InternalZipConstants {

    /**
     * Name of the platform default charset, the fallback when neither Cp850 nor UTF8 fits.
     */
    String CHARSET_DEFAULT = System.getProperty("file.encoding");

    /**
     * Separator between path components on this platform.
     */
    String FILE_SEPARATOR = System.getProperty("file.separator");
}
