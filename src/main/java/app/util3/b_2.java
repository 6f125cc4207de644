package app.util3;

/**
 * Constants for the zip file-name helpers in AppUtils.
 */
public final class b_2 {

    /**
     * Name of the platform default charset, the fallback when neither Cp850 nor UTF8 fits.
     */
    public static final String a = System.getProperty("file.encoding");

    /**
     * Separator between path components on this platform.
     */
    public static final String b = System.getProperty("file.separator");
}
