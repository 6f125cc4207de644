// Stand-in for the push SDK's notification settings under its obfuscated name a.m.e.u: c.c is "wake the screen on a push", j.a() the sound mode.
package a.m.e;

public class u {
    public final Flag c = new Flag();
    public final SoundSetting j = new SoundSetting();

    public static class Flag {
        public boolean c;
    }

    public static class SoundSetting {
        public com.pushwoosh.notification.SoundType v = com.pushwoosh.notification.SoundType.DEFAULT_MODE;

        public com.pushwoosh.notification.SoundType a() {
            return v;
        }
    }
}
