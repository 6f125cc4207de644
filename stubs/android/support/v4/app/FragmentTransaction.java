// Stand-in for the support library's FragmentTransaction: the operations the code calls; BackStackRecord does them.
package android.support.v4.app;

public abstract class FragmentTransaction {

    public static final int TRANSIT_NONE = android.app.FragmentTransaction.TRANSIT_NONE;
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;
    public static final int TRANSIT_FRAGMENT_CLOSE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_CLOSE;
    public static final int TRANSIT_FRAGMENT_FADE = android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE;

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment, String tag);

    /** Applies to the ops added after it. */
    public abstract FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit);

    public abstract FragmentTransaction addToBackStack(String name);

    /** Returns the back-stack id, or -1 when not added to the back stack. */
    public abstract int commit();

    public abstract int commitAllowingStateLoss();
}
