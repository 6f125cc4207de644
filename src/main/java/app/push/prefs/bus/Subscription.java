/*
 * A handle whose cancel ends a subscription.
 */
package app.push.prefs.bus;

public interface Subscription<T> {
    void cancel();
}
