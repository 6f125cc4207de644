/*
 * Drives a paged form view from a FormModel. bindView sets up the attached ThemeView's progress
 * bar, theme and page presenters, may refresh it, and then shows the model's current page and
 * sends its title to the host listener. showPage writes the page back into the model before
 * updating the view. Every view call is skipped while pageView is null, but model updates still
 * happen. showForm casts the fragment, so it must also implement FormController and FormView.
 */
package app.form.pages;

import app.feedback.core.FormListener;
import app.feedback.sdk.core.ui.form.FormController;
import app.feedback.sdk.core.ui.form.FormFragment;
import app.feedback.sdk.core.ui.form.FormView;
import app.form.model.FormModel;
import app.theme.view.ThemeContract;
import app.theme.view.ThemeView;
import app.feedback.sdk.core.ui.page.PageStatus;
import app.form.button.PagePresenter;
import app.feedback.sdk.core.ui.page.data.PageData;

import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

/**
 * This class will manage the steps
 *
 * This class
 *  - get the data from the model
 *  - call the ui to adapt
 */

public final class FormPagePresenter implements ThemeContract {
    public final FormFragment formFragment;
    public final FormModel formModel;
    public final FormPageContract pageHandler;
    /**
     * Forms with at most this many pages are refreshed on bind whatever their draft state.
     */
    public final int singlePageLimit;
    public final ArrayList<PagePresenter> pagePresenters;
    /**
     * Assigned from outside; it stays null until then.
     */
    public ThemeView pageView;

    public FormPagePresenter(
            FormFragment formFragment,
            FormModel formModel,
            FormPageContract pageHandler) {

        this.formFragment = formFragment;
        this.formModel = formModel;
        this.pageHandler = pageHandler;
        this.singlePageLimit = 2;
        this.pagePresenters = new ArrayList<>();
    }

    public void showForm() {
        ((FormController) this.formFragment).setupForm(formModel.formType, formModel);
        ((FormView) this.formFragment).updateView();

        // If currentPage is outside the pages list, get throws IndexOutOfBoundsException.
        if (Objects.equals(formModel.pages.get(formModel.currentPage).status, PageStatus.END.value)) {
            ((FormController) this.formFragment).handleEndPage();
        }
    }

    public final void updateTitle() {
        String text = formModel.getPageText(formModel.currentPage);
        WeakReference<FormListener> host = formModel.hostRef;

        // A blank title such as "  " is never sent, and neither is any title when the model has no
        // hostRef, which FormLoader sets.
        if (!StringsKt.isBlank(text) && host != null) {
            FormListener formListener = host.get();
            if (formListener != null) {
                formListener.onTitleChanged(text);
            }
        }
    }


    @Override
    public void bindView() {
        if (this.pageView != null) {
            this.pageView.setupProgressBar(formModel.pages.size());
        }
        if (this.pageView != null) {
            this.pageView.setTheme(formModel.config);
        }
        // pagePresenters is cleared first, so after any number of bindView calls it holds one
        // presenter per page.
        if (this.pageView != null) {
            this.pagePresenters.clear();
            for (PageData page: formModel.pages) {
                PagePresenter pagePresenter = new PagePresenter(this, page);
                this.pagePresenters.add(pagePresenter);
            }
            this.pageView.setImages(this.pagePresenters);
        }

        // For example, three pages as a draft skips the refresh, three pages not as a draft
        // refreshes, and two pages as a draft refreshes.
        if (formModel.pages.size() <= this.singlePageLimit || !formModel.isDraft) {
            if (this.pageView != null) {
                this.pageView.refresh();
            }
        }

        // Runs even without a view, so the current page is written back to the model either way.
        showPage(formModel.currentPage);
        updateTitle();
    }

    /**
     * On change of step
     */
    public final void showPage(int id) {
        // The model is updated first, so it stays current even when no view is attached.
        this.formModel.currentPage = id;
        if (this.pageView != null) {
            this.pageView.setProgress(id);
        }
        if (this.pageView != null) {
            // Page ids and pager positions can differ, so the handler maps them; pageHandler must
            // be a FormPageHandler or the cast throws.
            this.pageView.setCurrentItem(((FormPageHandler) pageHandler).toPagerIndex(id));
        }
    }
}
