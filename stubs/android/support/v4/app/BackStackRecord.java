// Stand-in for the support library's BackStackRecord, the FragmentTransaction that FragmentManager.beginTransaction() creates: each call is handed on at once to one android.app.FragmentTransaction of the wrapped framework manager.
package android.support.v4.app;

public class BackStackRecord extends FragmentTransaction implements FragmentManager.BackStackEntry {

    public static final int OP_ADD = 1;
    public static final int OP_REPLACE = 2;

    final FragmentManager mManager;
    final android.app.FragmentTransaction ft;

    /** The transition (TRANSIT_*), applied at commit. */
    public int mTransition;

    /** The back-stack name given to addToBackStack. */
    public String mName;

    boolean mAddToBackStack;
    int mIndex = -1;

    BackStackRecord(FragmentManager manager) {
        this.mManager = manager;
        this.ft = manager.fm.beginTransaction();
    }

    @Override
    public int getId() {
        return mIndex;
    }

    @Override
    public String getName() {
        return mName;
    }

    /** Op 1 (OP_ADD) adds the fragment to the container, op 2 (OP_REPLACE) replaces what the container holds. */
    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        // The library's doAddOp rejects a fragment class that is anonymous or not public and
        // static; here only the HostFragment reaches the framework transaction, so that check is
        // not made.
        switch (opcmd) {
            case OP_ADD:
                ft.add(containerViewId, fragment.host, tag);
                break;
            case OP_REPLACE:
                ft.replace(containerViewId, fragment.host, tag);
                break;
            default:
                throw new IllegalArgumentException("Unknown fragment op " + opcmd);
        }
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        doAddOp(containerViewId, fragment, tag, OP_REPLACE);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        ft.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String name) {
        ft.addToBackStack(name);
        mName = name;
        mAddToBackStack = true;
        return this;
    }

    @Override
    public int commit() {
        return commitInternal(false);
    }

    @Override
    public int commitAllowingStateLoss() {
        return commitInternal(true);
    }

    int commitInternal(boolean allowStateLoss) {
        if (mTransition != 0) {
            ft.setTransition(mTransition);
        }
        int id = allowStateLoss ? ft.commitAllowingStateLoss() : ft.commit();
        if (mAddToBackStack) {
            mIndex = id;
            mManager.records.put(id, this);
        }
        return id;
    }
}
