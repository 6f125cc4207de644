package app.cache.action;

/**
 * Generally thrown by an action that could not perform its responsibility.
 *
 */
public class ActionException extends Exception {
    /**
     * Checked, so ActionSequence can tell action failures apart from other exceptions it wraps.
     */
    public ActionException(String message) {
        super(message);
    }

    public ActionException(String message, Throwable cause) {
        super(message, cause);
    }

    public ActionException(Throwable cause) {
        super(cause);
    }
}
