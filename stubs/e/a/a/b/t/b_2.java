// Stand-in for Logback's RollingFileAppender (obfuscated name e.a.a.b.t.b_2): writes encoded lines to a file, rolled by its policies.
package e.a.a.b.t;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class b_2<E> {

    /** The rolling policy. */
    public c_2 t;
    /** The triggering policy. */
    public g_2 s;
    /** The encoder. */
    public e.a.a.a.f.a_2 j;

    String fileName;
    private e.a.a.a.c_2 context;
    private OutputStream out;

    /** setFile */
    public void g(String fileName) {
        this.fileName = fileName;
    }

    /** setContext */
    public void a(e.a.a.a.c_2 context) {
        this.context = context;
    }

    public synchronized void start() {
        try {
            open();
        } catch (IOException e) {
            Log.e("logback", "Could not open " + fileName, e);
        }
    }

    /** Writes one line; rolls the file first when the triggering policy says so. */
    public synchronized void append(long time, String level, String message, Throwable thrown) {
        if (out == null) {
            return;
        }
        try {
            if (s != null && t != null && s.isTriggeringEvent(new File(fileName))) {
                out.close();
                t.rollover();
                open();
            }
            out.write(j.encode(time, level, message, thrown).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.e("logback", "Could not write " + fileName, e);
        }
    }

    private void open() throws IOException {
        File file = new File(fileName);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        out = new FileOutputStream(file, true);
    }
}
