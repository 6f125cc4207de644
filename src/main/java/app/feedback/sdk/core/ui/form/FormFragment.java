/*
 * Drives a form on screen and sends its answers when the end page is reached. FormView.Factory or
 * setupForm hands it the FormModel. onCreateView then builds a FormLayout and a FormPagePresenter,
 * which is given this fragment and shares that model, and lets the presenter show the pages.
 * handleEndPage reads every page's fields into one JSON payload, passes it to the RetryJob from
 * the module's container, and may then open the store's rating dialog.
 */
package app.feedback.sdk.core.ui.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.feedback.client.core.sdk.form.FormType;
import app.feedback.core.AppInfo;
import app.feedback.core.PlayStoreInfo;
import app.feedback.core.FeedbackModule;
import app.feedback.sdk.core.ui.page.data.PageData;
import app.feedback.sdk.ui.form.field.model.base.FieldModel;
import app.form.loader.RetryJob;
import app.form.model.FormModel;
import app.form.pages.FormPageHandler;
import app.form.pages.FormPagePresenter;
import app.image.ImageSource;
import app.inject.DiContainer;
import app.rules.marker.SdkSubmissionDispatcher;
import app.survey.ui.PlayStoreDialogFragment;

/**
 * Shows a loaded form page by page (FormLayout) and, on its end page, sends the answers: each
 * field's value by its id, the rating, the custom variables and the device's data. With a rating
 * of at least the end page's playStoreRating and the store at hand, it then asks for a rating in
 * the store.
 */
public class FormFragment extends android.support.v4.app.Fragment implements FormController, FormView, FormPageHandler {
    /**
     * Must be set, by the factory or by setupForm, before onCreateView runs, because the presenter
     * is built on it there.
     */
    public FormModel formModel;
    public AppInfo appInfo;
    public PlayStoreInfo playStoreInfo;
    public FormPagePresenter presenter;
    public FormLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = new FormLayout(getContext());
        presenter = new FormPagePresenter(this, formModel, this);
        presenter.pageView = layout;
        presenter.showForm();
        return layout;
    }

    @Override
    public void setupForm(FormType formType, FormModel formData) {
        this.formModel = formData;
        // formType is not used; only the model is kept, and it is marked loaded.
        formData.setLoaded(true);
    }

    @Override
    public void updateView() {
        // presenter is only assigned in onCreateView, so this must not be called before the view
        // is created.
        presenter.bindView();
    }

    @Override
    public int toPagerIndex(int page) {
        // Page numbers and pager positions are the same index, with 0 for the first page.
        return page;
    }

    @Override
    public void handleEndPage() {
        JSONObject payload = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            for (PageData page : formModel.pages) {
                for (FieldModel field : page.fields) {
                    // Image answers are encoded to Base64 with the fragment's context; for every
                    // other field, the model's own getValue decides what is sent.
                    Object value = field.value instanceof ImageSource
                            ? ((ImageSource) field.value).toBase64(getContext()) : field.getValue();
                    // Fields whose getValue is null, such as SimpleFieldModel ones, and fields
                    // read without a name, whose id is empty, are left out; if two fields share an
                    // id, the later one's value is kept, since put replaces.
                    if (value != null && !field.id.isEmpty()) {
                        data.put(field.id, value);
                    }
                }
            }
            payload.put("form_id", formModel.formId);
            payload.put("data", data);
            payload.put("rating", formModel.getRating());
            payload.put("custom_variables", new JSONObject((Map) formModel.getExtras()));
            // Device data comes from the object registered in the container under Marker, which
            // must be an SdkSubmissionDispatcher for this cast to hold.
            SdkSubmissionDispatcher dispatcher = (SdkSubmissionDispatcher) DiContainer.get$default(FeedbackModule.INSTANCE.container, app.rules.marker.Marker.class);
            payload.put("metadata", dispatcher.deviceInfo(getContext(), appInfo));
        } catch (JSONException e) {
            // A JSON failure while building the payload is rethrown unchecked, so nothing is
            // submitted in that case.
            throw new IllegalStateException(e);
        }
        ((RetryJob) DiContainer.get$default(FeedbackModule.INSTANCE.container, RetryJob.class)).submit(payload);
        // The page at currentPage is taken as the end page whose playStoreRating applies.
        PageData end = formModel.pages.get(formModel.currentPage);
        // Example: with a playStoreRating of 4, a rating of 4 or 5 opens the dialog and a rating
        // of 3 does not; a playStoreRating of 0 never does.
        if (end.playStoreRating > 0 && formModel.getRating() >= end.playStoreRating && playStoreInfo.isAvailable) {
            PlayStoreDialogFragment.Companion.show(getFragmentManager(), appInfo.name, playStoreInfo.intent);
        }
    }
}
