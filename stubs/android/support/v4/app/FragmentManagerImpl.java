// Stand-in for the support library's FragmentManagerImpl: the FragmentManager instantiated, with the members of its own that the code calls.
package android.support.v4.app;

public class FragmentManagerImpl extends FragmentManager {

    FragmentManagerImpl(android.app.FragmentManager fm) {
        super(fm);
    }

    /**
     * The framework manager clears its saved-state mark itself whenever its host is created,
     * started or resumed again, so there is nothing to do here.
     */
    public void noteStateNotSaved() {
    }

    /**
     * With an id pops to that entry, otherwise to the entry with that name; a null name with
     * POP_BACK_STACK_INCLUSIVE pops every entry.
     */
    public boolean popBackStackImmediate(String name, int id, int flags) {
        if (id >= 0) {
            return fm.popBackStackImmediate(id, flags);
        }
        return fm.popBackStackImmediate(name, flags);
    }

    /** Runs the queued transactions and pops now. */
    public boolean execPendingActions() {
        return fm.executePendingTransactions();
    }

    /**
     * The framework's executePendingTransactions (execPendingActions()) already starts fragments
     * whose start was deferred, so there is nothing left to do here.
     */
    public void startPendingDeferredFragments() {
    }
}
