/*
 * Adapts a loader result that carries both a FormModel and its JSON to the simpler callback that
 * wants only the model. invoke forwards the model on success and the error otherwise, and returns
 * whatever the callback returns.
 */
package app.form.loader;

import android.graphics.Bitmap;

import org.json.JSONObject;

import app.feedback.sdk.core.result.Response;
import app.form.model.FormModel;
import app.form.model.ThemeDefaults;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a loaded form (its model, without the JSON it came from) or the error on to the form
 * loader's callback.
 */
public final class FormResultCallback implements Function1<Response<Pair<FormModel, JSONObject>>, Unit> {
    public final RetryWorker worker;
    public final String formId;
    public final Bitmap formHeader;
    public final ThemeDefaults formOptions;
    public final Function1<Response<FormModel>, Unit> callback;

    public FormResultCallback(RetryWorker worker, String formId, Bitmap formHeader, ThemeDefaults formOptions,
            Function1<Response<FormModel>, Unit> callback) {
        this.worker = worker;
        this.formId = formId;
        this.formHeader = formHeader;
        this.formOptions = formOptions;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Response<Pair<FormModel, JSONObject>> response) {
        if (response instanceof Response.SuccessResponse) {
            return callback.invoke(new Response.SuccessResponse<>(((Response.SuccessResponse<Pair<FormModel, JSONObject>>) response).value.getFirst()));
        }
        // Anything that is not a SuccessResponse is treated as an ErrorResponse; a response of any
        // other kind would fail this cast.
        return callback.invoke(new Response.ErrorResponse<>(((Response.ErrorResponse<?>) response).error));
    }
}
