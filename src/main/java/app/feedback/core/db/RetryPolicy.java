/*
 * Has no state or behaviour; callers use the shared INSTANCE.
 */
package app.feedback.core.db;

/**
 * Handed to the campaign store beside its table.
 */
public final class RetryPolicy {
  public static final RetryPolicy INSTANCE = new RetryPolicy();
}
