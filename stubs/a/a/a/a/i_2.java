// Stand-in for the feedback SDK's R.dimen under its obfuscated name a.a.a.a.i_2: the ids of the app's own resources.
package a.a.a.a;

public final class i_2 {
    public static final int ub_element_border_stroke = app.feedback.core.R.dimen.ub_element_border_stroke;
    public static final int ub_element_border_radius = app.feedback.core.R.dimen.ub_element_border_radius;
}
