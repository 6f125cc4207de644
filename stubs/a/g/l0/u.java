// Stand-in for the Facebook SDK's LoginResult (obfuscated a.g.l0.u); the stand-in logs nobody in, so none is ever made.
package a.g.l0;

public final class u {
    private u() {
    }
}
