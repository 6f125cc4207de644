/*
 * Outcome passed to MigrationManager.finish to choose the listener's reaction.
 */
package app.migration;

public enum MigrationResult {
    Migrated,
    NoSource,
    MoreThanOneSource,
    Failed
}
