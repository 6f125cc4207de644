// Stand-in for App Center's TypedProperty (obfuscated a.k.a.m.d.l.f_2): an event property; a_5 is its name.
package a.k.a.m.d.l;

public abstract class f_2 {
    public String a_5;
}
