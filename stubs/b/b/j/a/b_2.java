// Stand-in for the support library's BackStackRecord (obfuscated name b.b.j.a.b_2): a thin subclass in the chain whose behaviour is in b.b.j.a.FragmentTransaction.
package b.b.j.a;

public abstract class b_2 extends android.support.v4.app.FragmentTransaction {

    protected b_2(FragmentManager manager) {
        super(manager);
    }
}
