/*
 * Builds the fragment that shows a form: the shared factory creates a FormFragment and sets its
 * model, app info and store info directly, before any view exists.
 */
package app.feedback.sdk.core.ui.form;

import app.feedback.core.AppInfo;
import app.feedback.core.PlayStoreInfo;
import app.form.model.FormModel;

/**
 * A loaded form, as handed to the form listener: the fragment that shows it. updateView shows
 * the form's pages.
 */
public interface FormView {
    /**
     * Interface fields are static and final, so factory is one instance shared by all callers.
     */
    Factory factory = new Factory();

    void updateView();

    final class Factory {
        public FormView create(FormModel formModel, AppInfo appInfo, PlayStoreInfo playStoreInfo) {
            FormFragment fragment = new FormFragment();
            fragment.formModel = formModel;
            fragment.appInfo = appInfo;
            fragment.playStoreInfo = playStoreInfo;
            return fragment;
        }
    }
}
