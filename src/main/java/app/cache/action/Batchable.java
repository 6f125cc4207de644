package app.cache.action;

/**
 * An object that can be batched together, perhaps with an ActionSequence:
 * another sequence runs, backs out and cleans it up as one of its steps.
 *
 */
public interface Batchable {
    void execute();

    void rollback() throws ActionException;

    void cleanUp();
}
