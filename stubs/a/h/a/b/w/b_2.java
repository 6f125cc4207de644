// Stand-in for Jackson's TypeReference (obfuscated name a.h.a.b.w.b_2): a thin subclass of com.fasterxml.jackson.core.type.TypeReference; an anonymous subclass captures its type argument.
package a.h.a.b.w;

import com.fasterxml.jackson.core.type.TypeReference;

public abstract class b_2<T> extends TypeReference<T> {
    protected b_2() {
    }
}
