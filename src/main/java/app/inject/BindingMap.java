/*
 * Maps each class to the provider of its single instance.
 */
package app.inject;

import java.util.HashMap;

/**
 * The bindings a registrar block fills before the container is made from them.
 */
public final class BindingMap {
  public final HashMap<Class<?>, SingletonProvider<?>> bindings = new HashMap<>();
}
