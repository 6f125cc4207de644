package a.a.a.a.a.j;

/**
 * The feedback screen's name for a loaded form (app.feedback.sdk.core.ui.form.FormView).
 */
public interface b_2 {
}
