/*
 * Reasons passed to the listener; these classes only report LOADING_FAILED.
 */
package app.ads.loading;

public enum FailureReason {
  TRIGGER_CAP_EXCEEDED,
  CONDITION_NOT_SATISFIED,
  LOADING_FAILED
}
