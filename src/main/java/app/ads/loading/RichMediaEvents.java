/*
 * Defines a named in-app case together with the prefs and clock it would use, plus a static
 * trigger that keeps no state and reads no case, so every call gives the same answer. The nested
 * interfaces type the listener, clock, event matcher, flag and result callbacks. EventSubscription
 * ties a typed wait to its matcher and to a peer wait.
 */
package app.ads.loading;

import android.content.SharedPreferences;

import app.push.RichMediaAdapter;

/**
 * Business cases: an in-app shown at a named moment, such as "push-register".
 */
public class RichMediaEvents {

  /** The case's name: the key under which the time its in-app was last shown is kept in prefs. */
  public String tag;
  public SharedPreferences prefs;
  /**
   * Defaults to wall-clock milliseconds through a method reference to System.currentTimeMillis; a
   * caller or test can assign another Clock.
   */
  public Clock clock = System::currentTimeMillis;

  /**
   * Triggers the named business case. No case is registered in this app, so its condition is
   * never satisfied and the listener, if any, is told so at once.
   */
  public static void trigger(String name, RichMediaEventListener listener) {
    if (listener != null) {
      listener.onEvent(FailureReason.CONDITION_NOT_SATISFIED);
    }
  }

  public interface RichMediaEventListener extends RichMediaAdapter {
  }

  public interface Clock {
    long now();
  }

  public interface EventMatcher {
    boolean matches(app.push.prefs.event.Event event);
  }

  public interface FlagConsumer {
    boolean consume();
  }

  public interface ResultCallback {
    void onResult(Object result);
  }

  /**
   * A wait for an event of one type that the matcher accepts; peer is the wait it is paired with.
   */
  public class EventSubscription<T> {
    public final Class<T> type;
    public final EventMatcher matcher;
    public EventSubscription peer;

    public EventSubscription(Class<T> type, EventMatcher matcher) {
      this.type = type;
      this.matcher = matcher;
    }
  }
}
