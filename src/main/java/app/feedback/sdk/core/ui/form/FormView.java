package app.feedback.sdk.core.ui.form;

import app.feedback.core.AppInfo;
import app.feedback.core.PlayStoreInfo;
import app.form.model.FormModel;

/**
 * A loaded form, as handed to the form listener: the fragment that shows it. updateView shows
 * the form's pages.
 */
public interface FormView extends a.a.a.a.a.j.b_2 {
    Factory factory = new Factory();

    void updateView();

    final class Factory {
        public FormView create(FormModel formModel, AppInfo appInfo, PlayStoreInfo playStoreInfo) {
            a.a.a.a.a.j.g_2 fragment = new a.a.a.a.a.j.g_2();
            fragment.formModel = formModel;
            fragment.appInfo = appInfo;
            fragment.playStoreInfo = playStoreInfo;
            return fragment;
        }
    }
}
