// Stand-in for the feedback SDK's targeting rule under its obfuscated name a.a.a.a.v0.h.f_2: a(other) tells whether the two match.
package a.a.a.a.v0.h;

public interface f_2 {
    boolean a(f_2 other);
}
