// Stand-in for the push SDK's class-name filter under its obfuscated name a.m.t.o.d.c: accepts the class names it was given.
package a.m.t.o.d;

import java.util.Arrays;
import java.util.List;

public class c {
    private final List<String> names;

    public c(String[] names) {
        this.names = Arrays.asList(names);
    }

    boolean a(String name) {
        return names.contains(name);
    }
}
