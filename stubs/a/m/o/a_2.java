// Stand-in for the push SDK's result callback under its obfuscated name a.m.o.a_2.
package a.m.o;

public interface a_2<T, E extends Exception> {
    void process(b_2<T, E> result);
}
