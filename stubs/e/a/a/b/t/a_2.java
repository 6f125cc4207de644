// Stand-in for Logback's FixedWindowRollingPolicy (obfuscated name e.a.a.b.t.a_2): keeps the rolled files as pattern f with %i from k (newest) to j (oldest).
package e.a.a.b.t;

import java.io.File;

public class a_2 implements c_2 {

    /** The appender whose file is rolled. */
    public b_2<?> g;
    /** File name pattern with %i, e.g. ".../app.%i.log". */
    public String f;
    /** Min index. */
    public int k;
    /** Max index. */
    public int j;

    private e.a.a.a.c_2 context;

    /** setContext */
    public void a(e.a.a.a.c_2 context) {
        this.context = context;
    }

    public void start() {
    }

    @Override
    public void rollover() {
        File oldest = file(j);
        if (oldest.exists()) {
            oldest.delete();
        }
        for (int i = j - 1; i >= k; i--) {
            File from = file(i);
            if (from.exists()) {
                from.renameTo(file(i + 1));
            }
        }
        new File(g.fileName).renameTo(file(k));
    }

    private File file(int index) {
        return new File(f.replace("%i", Integer.toString(index)));
    }
}
