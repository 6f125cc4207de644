/*
 * Callbacks for one form load: success with its view or failure, plus a title for each page.
 */
package app.feedback.core;

import app.feedback.sdk.core.ui.form.FormView;

/**
 * Hears how loading a form went, and the toolbar title each page of it wants.
 */
public interface FormListener {
    void onFormLoaded(FormView formView);

    void onFormLoadFailed();

    void onTitleChanged(String title);
}
