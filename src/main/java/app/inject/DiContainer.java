/*
 * Looks up a class's SingletonProvider and asks it for the instance, passing itself so that
 * factories can fetch their own dependencies.
 */
package app.inject;

import java.util.Map;

/**
 * The feedback module's container: hands out the one instance of each bound class, made on the
 * first request.
 */
public final class DiContainer {
  public final Map<Class<?>, SingletonProvider<?>> bindings;

  public DiContainer(Map<Class<?>, SingletonProvider<?>> bindings) {
    this.bindings = bindings;
  }

  public static Object get$default(DiContainer container, Class<?> type) {
    SingletonProvider<?> provider = container.bindings.get(type);
    // Asking for a class that nobody bound fails at once with an IllegalStateException naming the
    // class.
    if (provider == null) {
      throw new IllegalStateException("No binding for " + type.getName());
    }
    return provider.get(container);
  }
}
