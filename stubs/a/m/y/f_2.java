// Stand-in for the push SDK's sound mode enum under its obfuscated name a.m.y.f_2.
package a.m.y;

public enum f_2 {
    DEFAULT_MODE, NO_SOUND, ALWAYS
}
