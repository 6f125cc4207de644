/*
 * Has no members besides the implicit no-argument constructor, so instances carry no state.
 */
package app.sdk.prefs.storage.migration.scheme;

public class MigrationScheme {
}
