/*
 * Chooses converters for String and the scalar types. responseBodyConverter picks a type-specific
 * parser for each body type, while requestBodyConverter sends every accepted type through
 * ScalarRequestBodyConverter's text form. Both methods return shared INSTANCE singletons and
 * compare the Type by identity. Returning null for any other type lets Retrofit ask the next
 * registered factory.
 */
package m.s.b;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Maps String and the eight boxed or primitive scalar types to shared converters in both
 * directions.
 */
public final class ScalarsConverterFactory extends Converter.Factory {

    /**
     * Only the Type decides; the annotations and retrofit arguments are ignored. For a call
     * declared as Call<Integer>, type is Integer.class, so IntegerResponseBodyConverter.INSTANCE
     * comes back.
     */
    @SuppressWarnings("ReturnOfNull")
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                          Retrofit retrofit) {
        // Matching uses ==, so only the exact classes listed match; subclasses and parameterized
        // types fall through to null.
        if (type == String.class) {
            // String needs no parsing, so its converter returns the body text as it is.
            return StringResponseBodyConverter.INSTANCE;
        }
        // Primitive and boxed forms share one converter, so boolean and Boolean parse the same
        // way.
        if (type == Boolean.class || type == boolean.class) {
            return BooleanResponseBodyConverter.INSTANCE;
        }
        if (type == Byte.class || type == byte.class) {
            return ByteResponseBodyConverter.INSTANCE;
        }
        if (type == Character.class || type == char.class) {
            return CharacterResponseBodyConverter.INSTANCE;
        }
        if (type == Double.class || type == double.class) {
            return DoubleResponseBodyConverter.INSTANCE;
        }
        if (type == Float.class || type == float.class) {
            // float and Float read text such as "1.5"; see FloatResponseBodyConverter for rounding
            // and whitespace.
            return FloatResponseBodyConverter.INSTANCE;
        }
        if (type == Integer.class || type == int.class) {
            // For int and Integer, text outside the int range or with surrounding whitespace fails
            // at conversion time, not here.
            return IntegerResponseBodyConverter.INSTANCE;
        }
        if (type == Long.class || type == long.class) {
            return LongResponseBodyConverter.INSTANCE;
        }
        if (type == Short.class || type == short.class) {
            return ShortResponseBodyConverter.INSTANCE;
        }
        // Any other type gets null, meaning this factory offers no converter for it.
        return null;
    }

    /**
     * Uses the same identity matching as for responses, but a single converter covers all
     * seventeen accepted types.
     */
    @SuppressWarnings("ReturnOfNull")
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                          Retrofit retrofit) {
        // Every listed type goes out through String.valueOf, e.g. true becomes "true" and 'x'
        // becomes "x".
        if (type == String.class
                || type == boolean.class
                || type == Boolean.class
                || type == byte.class
                || type == Byte.class
                || type == char.class
                || type == Character.class
                || type == double.class
                || type == Double.class
                || type == float.class
                || type == Float.class
                || type == int.class
                || type == Integer.class
                || type == long.class
                || type == Long.class
                || type == short.class
                || type == Short.class) {
            // The raw INSTANCE fits the wildcard return type because it accepts any Object.
            return ScalarRequestBodyConverter.INSTANCE;
        }
        // Null for every other type, including parameterized ones such as List<String>.
        return null;
    }
}
