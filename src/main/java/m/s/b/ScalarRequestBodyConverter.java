/*
 * Turns any value into a UTF-8 plain-text request body holding its String.valueOf text; the
 * factory shares INSTANCE across String and every scalar type.
 */
package m.s.b;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Converts values to a plain-text request body using {@link String#valueOf(Object)}. */
public final class ScalarRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Typed as Object so one stateless instance serves every parameter type the factory accepts.
     */
    public static final ScalarRequestBodyConverter<Object> INSTANCE = new ScalarRequestBodyConverter<>();

    public static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) {
        // A null value becomes the four-character text "null", not an empty body.
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
