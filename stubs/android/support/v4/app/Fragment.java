// Stand-in for the support library's Fragment under its real name: the most-derived fragment name, a thin subclass of b.b.j.a.Fragment, which does the work.
package android.support.v4.app;

public class Fragment extends b.b.j.a.Fragment {
}
