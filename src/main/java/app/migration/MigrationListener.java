/*
 * Marker type with no methods; the manager casts it to MigrationPlugin before every callback.
 */
package app.migration;

public interface MigrationListener {
}
