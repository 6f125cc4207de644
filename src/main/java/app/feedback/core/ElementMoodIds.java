/*
 * Four consecutive integer id constants, inlined by the compiler into any class that reads them.
 */
package app.feedback.core;

public final class ElementMoodIds {
  public static final int ub_element_mood_five = 2130903040;
  public static final int ub_element_mood_stars = 2130903041;
  public static final int ub_element_mood_three = 2130903042;
  public static final int ub_element_mood_two = 2130903043;
}
