// Stand-in for the push SDK's device settings under its obfuscated name a.m.e.b0: s.c turns debug logging on; Java callers read defaults.userAgent and resendFlag.
package a.m.e;

import java.util.concurrent.atomic.AtomicBoolean;

public class b0 {
    public final Flag s = new Flag();
    public final Defaults defaults = new Defaults();
    public final AtomicBoolean resendFlag = new AtomicBoolean();

    public static class Flag {
        public boolean c;
    }

    public static class Defaults {
        public String userAgent = System.getProperty("http.agent");
    }
}
