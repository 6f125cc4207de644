// Stand-in for zip4j's Zip4jUtil (obfuscated name h.a.a.h.c_2): string and file checks, plus a Throwable's stack trace as text.
package h.a.a.h;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class c_2 {
    private c_2() {
    }

    /** isStringNotNullAndNotEmpty: false for null or blank text. */
    public static boolean g(String str) {
        return str != null && str.trim().length() > 0;
    }

    /** The throwable's stack trace, as printStackTrace writes it. */
    public static String a(Throwable throwable) {
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        throwable.printStackTrace(writer);
        writer.flush();
        return text.toString();
    }

    /** checkFileExists */
    public static boolean a(File file) throws h.a.a.c.a_2 {
        if (file == null) {
            throw new h.a.a.c.a_2("input file is null. cannot check if file exists");
        }
        return file.exists();
    }

    /** checkFileReadAccess: throws when the path is blank or the file is missing. */
    public static boolean b(String path) throws h.a.a.c.a_2 {
        if (!g(path)) {
            throw new h.a.a.c.a_2("path is null");
        }
        File file = new File(path);
        if (!file.exists()) {
            throw new h.a.a.c.a_2("file does not exist: " + path);
        }
        return file.canRead();
    }

    /** setFileReadOnly: marks an existing file read only. */
    public static void d(File file) throws h.a.a.c.a_2 {
        if (file == null) {
            throw new h.a.a.c.a_2("input file is null. cannot set read only file attribute");
        }
        if (file.exists()) {
            file.setReadOnly();
        }
    }
}
