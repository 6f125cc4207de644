/*
 * Drives one form page. proceed() checks every field and stops if any of them fails. On an end
 * page it closes the form. Otherwise it asks the owning FormPagePresenter to show the next page
 * and update the title, and it calls the fragment's handleEndPage when that next page is an end
 * page. updateField marks the matching fields as valid again.
 */
package app.form.button;

import android.content.Intent;

import java.util.List;

import app.feedback.sdk.core.ui.form.FormController;
import app.feedback.sdk.core.ui.page.PageStatus;
import app.feedback.sdk.core.ui.page.data.PageData;
import app.feedback.sdk.core.ui.page.view.FormPageView;
import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.form.model.FormModel;
import app.form.pages.FormPagePresenter;

/**
 * One page of a form shown, with the view of its fields. proceed (the toolbar's button) goes on to
 * the next page once every field of this one is valid, and has the form sent when that is the end
 * page; on the end page it closes the form. A field's editor tells it of the field's new value
 * (updateField), which clears the field's error line.
 */
public final class PagePresenter implements app.form.button.FormPageView {
    public final FormPagePresenter owner;
    public final PageData page;
    public final FormPageView<PagePresenter> pageView;

    public PagePresenter(FormPagePresenter owner, PageData page) {
        this.owner = owner;
        this.page = page;
        this.pageView = new FormPageView<>(owner.formFragment.getContext(), this);
    }

    public void proceed() {
        boolean valid = true;
        for (FieldModel field : page.fields) {
            // The &= operator still evaluates showValid for every field, so all invalid fields
            // show their errors at once rather than only the first one.
            valid &= pageView.showValid(field, field.isValid());
        }
        if (!valid) {
            return;
        }
        if (PageStatus.END.value.equals(page.status)) {
            // A local broadcast reaches only receivers inside this app's process.
            android.support.v4.content.LocalBroadcastManager.getInstance(pageView.getContext())
                    .sendBroadcast(new Intent("com.usabilla.closeForm"));
            return;
        }
        FormModel form = owner.formModel;
        int next = form.currentPage + 1;
        // Past the last page there is nothing to show, so proceed() does nothing.
        if (next >= form.pages.size()) {
            return;
        }
        owner.showPage(next);
        owner.updateTitle();
        if (PageStatus.END.value.equals(form.pages.get(next).status)) {
            ((FormController) owner.formFragment).handleEndPage();
        }
    }

    @Override
    public void updateField(String id, FieldType type, List values) {
        for (FieldModel field : page.fields) {
            // Fields are matched by id alone, and every field with that id is marked valid.
            if (field.id.equals(id)) {
                pageView.showValid(field, true);
            }
        }
    }
}
