/*
 * Handles the HTTP reply to a form fetch. On success it parses the body as JSON and asks the
 * loader to build a form model from it, using the form id, header bitmap and theme defaults. The
 * callback then gets either a success holding the model paired with the raw JSON, or the parse
 * error. On an HTTP error it builds a server-error message from the form id, the error text, the
 * request URL and the status code. That error is passed through reportError, and the result goes
 * to the callback. All state is fixed at construction, and FormLoader makes one instance per
 * request.
 */
package app.form.loader;

import android.graphics.Bitmap;

import net.rentarex.HttpRequest;
import net.rentarex.HttpResponse;
import net.rentarex.ResponseListener;
import app.feedback.sdk.core.result.Response;
import app.feedback.sdk.core.result.ResponseError;
import app.form.model.FormModel;
import app.form.model.ThemeDefaults;
import app.util.AppUtilsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class FormLoadCallback implements ResponseListener {
    public final FeedbackApi loader;
    public final String formId;
    public final Bitmap bitmap;
    public final ThemeDefaults formOptions;
    /**
     * Receives one Response per reply; on success its value is a Pair of the FormModel and the
     * JSONObject it came from.
     */
    public final Function1 callback;
    /**
     * Kept only so its URL can appear in the error message.
     */
    public final HttpRequest request;

    public FormLoadCallback(
            FeedbackApi loader,
            String formId,
            Bitmap bitmap,
            ThemeDefaults formOptions,
            Function1 callback,
            HttpRequest request) {

        this.loader = loader;
        this.formId = formId;
        this.bitmap = bitmap;
        this.formOptions = formOptions;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(final HttpResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }

        try {
            // A malformed body makes this constructor throw JSONException, which is rethrown
            // unchanged by the catch below.
            JSONObject jsonDict = new JSONObject(response.body());
            Response result = this.loader.parse(this.formId, jsonDict, this.bitmap, this.formOptions);
            if (result instanceof Response.SuccessResponse) {
                FormModel formModel = (FormModel) ((Response.SuccessResponse) result).value;
                Pair<FormModel, JSONObject> pair = new Pair<>(formModel, jsonDict);
                this.callback.invoke(new Response.SuccessResponse<>(pair));
                new Response.SuccessResponse<>(Unit.INSTANCE);
            } else if (result instanceof Response.ErrorResponse) {
                ResponseError error = ((Response.ErrorResponse) result).error;
                this.callback.invoke(new Response.ErrorResponse<>(error));
            } else {
                // Reached only if parse returns a Response that is neither subtype.
                throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable thrown) {
            // Every throwable from parsing or from the callback leaves onSuccess; sneakyThrow
            // never returns, and the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public void onError(HttpResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }

        String id = this.formId;
        // For example, form id "42" and status 500 give "Get form 42. Server error <message>,
        // request: <url>, code: 500".
        String message = "Get form " + id + ". Server error " + response.errorMessage() + ", request: " + this.request.url() + ", code: " + response.statusCode();
        Response error = AppUtilsKt.reportError(new ResponseError.ServerError(message));
        this.callback.invoke(error);
    }

    // rethrows checked exceptions such as JSONException unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so no check happens and the original throwable is thrown
        // as is.
        throw (T) thrown;
    }
}
