// Stand-in for the architecture library's LifecycleObserver (obfuscated package b.a.b): the marker for classes whose @OnLifecycleEvent methods are called.
package b.a.b;

public interface LifecycleObserver {
}
