// Stand-in for the push SDK's asset kind enum under its obfuscated name a.m.t.o.h_2.
package a.m.t.o;

public enum h_2 {
    sound, image
}
