// Stand-in for the push SDK's notification settings under its obfuscated name a.m.e.u: c.c is "wake the screen on a push", j.a() the sound mode.
package a.m.e;

public class u {
    public final Flag c = new Flag();
    public final SoundSetting j = new SoundSetting();

    public static class Flag {
        public boolean c;
    }

    public static class SoundSetting {
        public a.m.y.f_2 v = a.m.y.f_2.DEFAULT_MODE;

        public a.m.y.f_2 a() {
            return v;
        }
    }
}
