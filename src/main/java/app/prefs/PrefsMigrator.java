/*
 * Contract for building migration schemes from given parameters, plus a separate init step.
 */
package app.prefs;

import app.sdk.prefs.storage.migration.MigrationParams;
import app.sdk.prefs.storage.migration.scheme.MigrationScheme;

import java.util.Collection;

public interface PrefsMigrator {
  Collection<? extends MigrationScheme> getPrefsMigrationSchemes(MigrationParams migrationParams);
  void init();
}
