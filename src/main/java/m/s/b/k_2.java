package m.s.b;

import app.net.f0;
import app.net.i0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m.o;

/**
 * Maps String and the eight boxed or primitive scalar types to shared converters in both
 * directions.
 */
public final class k_2 extends m.e_2.a_2 {

    @SuppressWarnings("ReturnOfNull")
    @Override
    public m.e_2<i0, ?> a(Type type, Annotation[] annotations,
                          o retrofit) {
        // Matching uses ==, so only the exact classes listed match; subclasses and parameterized
        // types fall through to null.
        if (type == String.class) {
            return j_2.a;
        }
        // Primitive and boxed forms share one converter, so boolean and Boolean parse the same
        // way.
        if (type == Boolean.class || type == boolean.class) {
            return b_2.a;
        }
        if (type == Byte.class || type == byte.class) {
            return c_2.a;
        }
        if (type == Character.class || type == char.class) {
            return d_2.a_5;
        }
        if (type == Double.class || type == double.class) {
            return e_2.a;
        }
        if (type == Float.class || type == float.class) {
            return f_2.a;
        }
        if (type == Integer.class || type == int.class) {
            return g_2.a;
        }
        if (type == Long.class || type == long.class) {
            return h_2.a;
        }
        if (type == Short.class || type == short.class) {
            return i_2.a;
        }
        // Any other type gets null, meaning this factory offers no converter for it.
        return null;
    }

    @SuppressWarnings("ReturnOfNull")
    @Override
    public m.e_2<?, f0> a(Type type,
                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                          o retrofit) {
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
            return a_2.a;
        }
        return null;
    }
}
