package app.feedback.core;

import app.feedback.sdk.core.ui.form.FormView;

/**
 * The feedback screen's name for FormListener: a(form) on a loaded form, a() on a failed load,
 * a(title) on a page's title.
 */
public interface o0 extends FormListener {
    void a(a.a.a.a.a.j.b_2 form);

    void a();

    void a(String title);

    @Override
    default void onFormLoaded(FormView formView) {
        a(formView);
    }

    @Override
    default void onFormLoadFailed() {
        a();
    }

    @Override
    default void onTitleChanged(String title) {
        a(title);
    }
}
