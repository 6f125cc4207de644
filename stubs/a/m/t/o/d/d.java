// Stand-in for the push SDK's filtering ObjectInputStream under its obfuscated name a.m.t.o.d.d: a_5 holds the filters; a class is resolved only when a filter names it.
package a.m.t.o.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

public class d extends ObjectInputStream {
    public final List<c> a_5 = new ArrayList<>();

    public d(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        for (c filter : a_5) {
            if (filter.a(desc.getName())) {
                return super.resolveClass(desc);
            }
        }
        throw new InvalidClassException("Unauthorized deserialization attempt", desc.getName());
    }
}
