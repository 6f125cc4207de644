/*
 * Two adjacent integer id constants, inlined into any class reading them.
 */
package app.feedback.core;

public final class FontIds {
  public static final int ub_font = 2131296259;
  public static final int ub_roboto_medium = 2131296260;
}
