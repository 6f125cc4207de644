package app.cache.action;

/**
 * An interface marking an object that can be batched together, perhaps with
 * an ActionSequence.
 *
 */
public interface Batchable {
}
