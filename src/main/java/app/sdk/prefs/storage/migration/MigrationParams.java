/*
 * Declares no fields or methods; it offers only the default constructor.
 */
package app.sdk.prefs.storage.migration;

public class MigrationParams {
}
