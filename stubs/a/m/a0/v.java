// Stand-in for the push SDK's debug log and event sender holder under its obfuscated name a.m.a0.v: f.a logs, m (null until a sender is set) has b.a(event).
package a.m.a0;

import android.util.Log;

public final class v {
    public static final DebugLog f = new DebugLog();
    public static Sender m;

    public static class DebugLog {
        public void a(String message) {
            Log.d("Pushwoosh", message);
        }
    }

    public static class Sender {
        public final Channel b;

        public Sender(Channel b) {
            this.b = b;
        }
    }

    public interface Channel {
        void a(a.m.s.n.c.d.d.b_2.Event event);
    }
}
