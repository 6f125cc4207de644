// Stand-in for Logback's TriggeringPolicy (obfuscated name e.a.a.b.t.g_2): says when the active log file is to be rolled.
package e.a.a.b.t;

import java.io.File;

public interface g_2 {

    boolean isTriggeringEvent(File activeFile);
}
