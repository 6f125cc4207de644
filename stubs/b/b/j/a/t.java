// Stand-in for the support library's FragmentTransaction (obfuscated name b.b.j.a.t): a thin subclass in the chain whose behaviour is in b.b.j.a.FragmentTransaction.
package b.b.j.a;

public abstract class t extends FragmentTransaction {

    protected t(FragmentManager manager) {
        super(manager);
    }
}
