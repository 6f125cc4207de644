package a.a.a.a.a.j;

import app.feedback.sdk.core.ui.form.FormFragment;
import app.form.pages.FormPagePresenter;

/**
 * The feedback screen's name for the form fragment, the one instantiated; a() is its presenter.
 */
public class g_2 extends FormFragment {

    public FormPagePresenter a() {
        return presenter;
    }
}
