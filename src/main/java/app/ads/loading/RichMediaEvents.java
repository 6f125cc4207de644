package app.ads.loading;

/**
 * Business cases: an in-app shown at a named moment, such as "push-register".
 */
public class RichMediaEvents {

  /**
   * Triggers the named business case. No case is registered in this app, so its condition is
   * never satisfied and the listener, if any, is told so at once.
   */
  public static void trigger(String name, RichMediaEventListener listener) {
    if (listener != null) {
      listener.onEvent(FailureReason.CONDITION_NOT_SATISFIED);
    }
  }

  public interface RichMediaEventListener {
    void onEvent(FailureReason reason);
  }
}
