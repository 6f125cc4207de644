// Stand-in for App Center's StringTypedProperty (obfuscated a.k.a.m.d.l.e_2): an event property with string value b.
package a.k.a.m.d.l;

public class e_2 extends f_2 {
    public String b;

    @Override
    public String toString() {
        return a_5 + "=" + b;
    }
}
