// Stand-in for the support library's DialogFragment under the obfuscated name b.b.j.a.d_2: a thin subclass of b.b.j.a.DialogFragment, which does the work.
package b.b.j.a;

public class d_2 extends DialogFragment {
}
