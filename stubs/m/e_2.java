// Stand-in for Retrofit's Converter (obfuscated name m.e_2) and its Factory (m.e_2.a_2), whose methods answer null when they offer no converter.
package m;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.net.f0;
import app.net.i0;

public interface e_2<F, T> {
    T a(F value) throws IOException;

    abstract class a_2 {
        public e_2<i0, ?> a(Type type, Annotation[] annotations, o retrofit) {
            return null;
        }

        public e_2<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o retrofit) {
            return null;
        }
    }
}
