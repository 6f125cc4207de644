// Stand-in for the support library's FragmentTransaction/BackStackRecord (obfuscated name b.b.j.a.FragmentTransaction; b.b.j.a.t, android.support.v4.app.FragmentTransaction, b.b.j.a.b_2 and b.b.j.a.BackStackRecord are the thin subclasses, the last one instantiated): each call is handed on at once to one android.app.FragmentTransaction of the wrapped framework manager.
package b.b.j.a;

public abstract class FragmentTransaction {

    public static final int TRANSIT_NONE = android.app.FragmentTransaction.TRANSIT_NONE;
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    public static final int TRANSIT_FRAGMENT_CLOSE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    /** The transition (TRANSIT_*), applied at commit. */
    public int g;

    /** The back-stack name given to addToBackStack. */
    public String m;

    final FragmentManager manager;
    final android.app.FragmentTransaction ft;
    private boolean addToBackStack;

    protected FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
        this.ft = manager.fm.beginTransaction();
    }

    /** doAddOp: op 1 adds the fragment to the container, op 2 replaces what the container holds. */
    public void a(int containerViewId, Fragment fragment, String tag, int op) {
        switch (op) {
            case 1:
                ft.add(containerViewId, fragment.host, tag);
                break;
            case 2:
                ft.replace(containerViewId, fragment.host, tag);
                break;
            default:
                throw new IllegalArgumentException("Unknown fragment op " + op);
        }
    }

    /** replace. */
    public FragmentTransaction a(int containerViewId, Fragment fragment, String tag) {
        a(containerViewId, fragment, tag, 2);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return a(containerViewId, fragment, tag);
    }

    /** setCustomAnimations(enter, exit, popEnter, popExit): applies to the ops added after it. */
    public FragmentTransaction a(int enter, int exit, int popEnter, int popExit) {
        ft.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return a(enter, exit, popEnter, popExit);
    }

    /** addToBackStack. */
    public FragmentTransaction a(String name) {
        ft.addToBackStack(name);
        m = name;
        addToBackStack = true;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        return a(name);
    }

    /** commit: returns the back-stack id, or -1 when not added to the back stack. */
    public int a() {
        return commit(false);
    }

    public int commit() {
        return commit(false);
    }

    /** commitAllowingStateLoss. */
    public int b() {
        return commit(true);
    }

    private int commit(boolean allowStateLoss) {
        if (g != 0) {
            ft.setTransition(g);
        }
        int id = allowStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
        if (addToBackStack) {
            manager.records.put(id, this);
        }
        return id;
    }
}
