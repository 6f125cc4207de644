// Stand-in for the HTTP helper module lib.common.support.http.HttpExtensions (no registry serves it): JSON request bodies through Gson and OkHttp calls as RxJava Singles.
package lib.common.support.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Single;
import java.io.IOException;
import kotlin.Pair;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpExtensions {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private HttpExtensions() {
    }

    /** The element as JSON text in a request body of type application/json; charset=UTF-8. */
    public static RequestBody toJsonBody(Gson converter, JsonElement element) {
        return RequestBody.create(JSON, converter.toJson(element));
    }

    /**
     * A JSON object of the pairs, in order: String, Number, Boolean and Character values become primitives,
     * JsonElements are added as they are, null becomes JSON null; other values throw IllegalArgumentException.
     */
    @SafeVarargs
    public static JsonObject paramsOf(Pair<String, ?>... fields) {
        JsonObject params = new JsonObject();
        for (Pair<String, ?> field : fields) {
            String name = field.getFirst();
            Object value = field.getSecond();
            if (value == null) {
                params.add(name, null);
            } else if (value instanceof String) {
                params.addProperty(name, (String) value);
            } else if (value instanceof Number) {
                params.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                params.addProperty(name, (Boolean) value);
            } else if (value instanceof Character) {
                params.addProperty(name, (Character) value);
            } else if (value instanceof JsonElement) {
                params.add(name, (JsonElement) value);
            } else {
                throw new IllegalArgumentException("Unsupported value type: " + value);
            }
        }
        return params;
    }

    /**
     * Runs the request on the client when subscribed and emits the response, whatever its status code;
     * a transport failure is the error. Disposing cancels the call.
     */
    public static Single<Response> execute(final Request request, final OkHttpClient client) {
        return Single.create(emitter -> {
            Call call = client.newCall(request);
            emitter.setCancellable(call::cancel);
            Response response;
            try {
                response = call.execute();
            } catch (IOException e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onSuccess(response);
        });
    }
}
