/*
 * Backs each binding of a DiContainer.
 */
package app.inject;

import kotlin.jvm.functions.Function1;

/**
 * Makes its instance with the factory on the first request and keeps it.
 */
public final class SingletonProvider<T> {
  public final Function1<DiContainer, T> factory;
  private T instance;

  public SingletonProvider(Function1<DiContainer, T> factory) {
    this.factory = factory;
  }

  public synchronized T get(DiContainer container) {
    // Because the method is synchronized, concurrent first calls share one instance. A null from
    // the factory is not kept, so the factory runs again on the next call.
    if (instance == null) {
      instance = factory.invoke(container);
    }
    return instance;
  }
}
