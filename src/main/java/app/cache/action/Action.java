package app.cache.action;

/**
 * An isolated action for use in ActionSequences.
 *
 */
public interface Action {
    /**
     * Signals failure by throwing. ActionSequence wraps any other exception into an
     * ActionException.
     */
    void execute() throws ActionException;
}
