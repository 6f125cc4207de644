// Stand-in for the architecture library's ProcessLifecycleOwner: one per process; its registry gets ON_RESUME/ON_PAUSE from the AppCompatActivity stand-in.
package android.arch.lifecycle;

public class ProcessLifecycleOwner implements LifecycleOwner {

    private static final ProcessLifecycleOwner sInstance = new ProcessLifecycleOwner();

    private final LifecycleRegistry mRegistry = new LifecycleRegistry();

    public static LifecycleOwner get() {
        return sInstance;
    }

    /**
     * Fires on every call; the library counts activities and delays ON_PAUSE.
     */
    public static void activityResumed() {
        sInstance.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public static void activityPaused() {
        sInstance.mRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public Lifecycle getLifecycle() {
        return mRegistry;
    }
}
