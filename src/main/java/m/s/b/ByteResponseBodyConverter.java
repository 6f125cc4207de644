/*
 * Parses a response body's text as a signed decimal Byte.
 */
package m.s.b;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts a body to a {@code byte} value using the {@link Byte valueOf} method.
 */
public final class ByteResponseBodyConverter implements Converter<ResponseBody, Byte> {

    public static final ByteResponseBodyConverter INSTANCE = new ByteResponseBodyConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        // Accepts -128 to 127 only; "128" or non-numeric text throws NumberFormatException.
        return Byte.valueOf(value.string());
    }
}
