/*
 * Fetches a form by id and reports the outcome to a FormListener. loadForm builds a callback that
 * holds the listener weakly and passes it to a FormResultCallback along with the store, id, header
 * and options. It then sends a GET request whose response listener is a FormLoadCallback feeding
 * that result callback. On success the callback turns the model into a FormView and hands it to
 * the listener. On error it logs the message and calls onFormLoadFailed.
 */
package app.form.loader;

import android.graphics.Bitmap;
import android.util.Log;

import app.feedback.core.AppInfo;
import app.feedback.core.FormListener;
import app.feedback.core.PlayStoreInfo;
import util.device.DebugFlags;
import app.feedback.sdk.core.net.ApiConfig;
import net.rentarex.HttpRequest;
import net.rentarex.VolleySender;
import app.feedback.sdk.core.result.Response;
import app.feedback.sdk.core.result.ResponseError;
import app.feedback.sdk.core.ui.form.FormView;
import app.form.model.FormModel;
import app.form.model.ThemeDefaults;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class FormLoader {

    /**
     * Supplies the api manager used for the request and is also given to FormResultCallback.
     */
    public final RetryWorker store;
    public final AppInfo appInfo;
    public final PlayStoreInfo playStoreInfo;

    public FormLoader(
            RetryWorker store,
            AppInfo appInfo,
            PlayStoreInfo playStoreInfo) {

        if (store == null) {
            Intrinsics.checkNotNullParameter(null, "store"); throw null;
        }

        if (appInfo == null) {
            Intrinsics.checkNotNullParameter(null, "appInfo"); throw null;
        }

        if (playStoreInfo == null) {
            Intrinsics.checkNotNullParameter(null, "playStoreInfo"); throw null;
        }

        this.store = store;
        this.appInfo = appInfo;
        this.playStoreInfo = playStoreInfo;
    }

    public final void loadForm(
            final String formId,
            final Bitmap formHeader,
            final ThemeDefaults formOptions,
            final FormListener listener) {

        if (formId == null) {
            Intrinsics.checkNotNullParameter(null, "formId");
            throw null;
        }

        // Holding the listener weakly stops a pending request from keeping it alive; if it has
        // been collected by the time a result arrives, the callback does nothing and just returns
        // Unit.
        final WeakReference<FormListener> listenerRef = new WeakReference<>(listener);
        final Function1<Response<FormModel>, Unit> callback = new Function1<Response<FormModel>, Unit>(){
            public Unit invoke(Response<FormModel> response) {
                if (response == null) {
                    Intrinsics.checkNotNullParameter(null, "response");
                    throw null;
                }

                FormListener l = listenerRef.get();
                if (l != null) {
                    if (response instanceof Response.SuccessResponse) {
                        FormModel model = ((Response.SuccessResponse<FormModel>) response).value;
                        String infoMessage = "Get form with id " + formId + " succeeded";
                        // Logging happens only when the debug flag is on; the listener is called
                        // either way.
                        if (DebugFlags.loggingEnabled) {
                            Log.i("UBInfo", infoMessage);
                        }
                        // The model gets the same weak reference so later code, such as
                        // FormPagePresenter.updateTitle, can reach the listener without holding it
                        // strongly.
                        model.hostRef = listenerRef;
                        FormView formView = FormView.factory.create(model, appInfo, playStoreInfo);
                        l.onFormLoaded(formView);
                    } else if (response instanceof Response.ErrorResponse) {
                        ResponseError error = ((Response.ErrorResponse) response).error;
                        String errorMessage = error.message;
                        if (DebugFlags.loggingEnabled) {
                            Log.e("UBError", errorMessage);
                        }
                        l.onFormLoadFailed();
                    } else {
                        // Reached only for a Response that is neither subtype.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return Unit.INSTANCE;
            }
        };

        // builds the form url from the api config and sends the request
        FeedbackApi manager = store.manager;
        // In the shown code, callback is handed only to this FormResultCallback, so results reach
        // the listener only through it.
        FormResultCallback resultCallback = new FormResultCallback(store, formId, formHeader, formOptions, callback);
        ApiConfig config = manager.apiConfig;
        // The parts are joined with no separator added: base "B/", path "forms/" and id "42" give
        // "B/forms/42", so the config values must carry their own slashes.
        String url = config.baseUrl + config.formPath + formId;
        HttpRequest request = config.requestFactory.get(url);
        // Response flow is request to loadCallback, which parses and pairs the model with its
        // JSON, then to resultCallback, then to callback.
        FormLoadCallback loadCallback = new FormLoadCallback(manager, formId, formHeader, formOptions, resultCallback, request);
        ((VolleySender) manager.requestSender).send(request, loadCallback);
    }
}
