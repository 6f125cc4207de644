/*
 * Identity rests on the name alone; equals and hashCode both dereference it, so name must not be
 * null.
 */
package app.targeting;

import java.io.Serializable;

/**
 * An event of the app by name, as a targeting rule names it.
 */
public final class Event implements Serializable {
  public final String name;

  public Event(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object other) {
    // Two Events named "open" are equal, even when created separately.
    return other instanceof Event && name.equals(((Event) other).name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
