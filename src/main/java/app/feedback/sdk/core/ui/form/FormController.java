/*
 * Implementations receive the form before it is shown, and are told when its end page is reached.
 */
package app.feedback.sdk.core.ui.form;

import app.feedback.client.core.sdk.form.FormType;
import app.form.model.FormModel;

/**
 * Runs a form shown: takes it in, and sends it when its end page is reached.
 */
public interface FormController {
    void setupForm(FormType formType, FormModel formData);

    void handleEndPage();
}
