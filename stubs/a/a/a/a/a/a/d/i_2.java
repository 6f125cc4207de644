// Stand-in for the feedback SDK's screenshot field model under its obfuscated name a.a.a.a.a.a.d.i_2.
package a.a.a.a.a.a.d;

public class i_2 extends a.a.a.a.a.b.d.a_2.Field {
}
