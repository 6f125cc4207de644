// Stand-in for the support library's FragmentTransaction under its real name: a thin subclass in the chain whose behaviour is in b.b.j.a.FragmentTransaction.
package android.support.v4.app;

public abstract class FragmentTransaction extends b.b.j.a.t {

    protected FragmentTransaction(b.b.j.a.FragmentManager manager) {
        super(manager);
    }
}
