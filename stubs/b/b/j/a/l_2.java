// Stand-in for the support library's FragmentManager under the obfuscated name b.b.j.a.l_2: a thin subclass of b.b.j.a.FragmentManager, which does the work.
package b.b.j.a;

public abstract class l_2 extends FragmentManager {

    protected l_2(android.app.FragmentManager fm) {
        super(fm);
    }
}
