// Stand-in for the architecture library's Lifecycle (obfuscated package b.a.b): only its Event enum, named by @OnLifecycleEvent.
package b.a.b;

public abstract class Lifecycle {

    public enum Event {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }
}
