// Stand-in for the feedback SDK's R.string under its obfuscated name a.a.a.a.n: the ids of the app's own resources.
package a.a.a.a;

public final class n {
    public static final int ub_playStore_prefix = app.feedback.core.R.string.ub_playStore_prefix;
}
