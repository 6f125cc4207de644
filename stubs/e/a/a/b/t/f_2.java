// Stand-in for Logback's SizeBasedTriggeringPolicy (obfuscated name e.a.a.b.t.f_2): rolls once the active file reaches the size e.
package e.a.a.b.t;

import java.io.File;

public class f_2 implements g_2 {

    /** The maximum file size. */
    public e.a.a.b.y.h_2 e;
    /** Started. */
    public boolean d;

    private e.a.a.a.c_2 context;

    /** setContext */
    public void a(e.a.a.a.c_2 context) {
        this.context = context;
    }

    @Override
    public boolean isTriggeringEvent(File activeFile) {
        return d && activeFile.length() >= e.getSize();
    }
}
