/*
 * Sets up Robolectric shadows so that a first-install migration finds a chosen set of sibling apps
 * and free space. install parses a spec and, for each package, registers a launchable MainActivity
 * so that the package looks installed. Unless the package is marked old, it also routes a bind to
 * that package's migration service to a MigrationService object and, when a folder is given,
 * creates a content provider that serves that folder's files. Every package in
 * MigrationManager.sourcePackages that got no service is then made unbindable. freeSpace sets the
 * block counts that StatFs reports for the files directory.
 */
package nl.velnetro.albumprinter;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import app.migration.MigrationManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nl.velnetro.albumprinter.consolidation.MigrationService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays, for the start and the tests, what the device holds for the migration of a first install:
 * the sibling apps that are installed, their migration services, and the free space.
 */
public final class Siblings {
    /**
     * The class name of the migration service that is bound inside each sibling package.
     */
    public static final String SERVICE = "nl.velnetro.albumprinter.consolidation.MigrationService";

    /**
     * spec: comma-separated "package" (installed, its service has nothing to give), "package=FOLDER"
     * (its service is ready and gives the files of FOLDER) or "package=old" (a version without the
     * migration service). A sibling not named is not installed. Returns the services by package.
     */
    public static Map<String, MigrationService> install(String spec) {
        // Example spec "a.b, c.d=/tmp/x, e.f=old": a.b gets a service with no folder, c.d gets a
        // ready service with a provider for /tmp/x, and e.f gets only a launcher, which leaves it
        // for the unbindable loop.
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication device = shadowOf(app);
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Android calls no onServiceDisconnected when the app itself unbinds
        device.setUnbindServiceCallsOnServiceDisconnected(false);
        Map<String, MigrationService> services = new HashMap<>();
        // An empty spec is caught here because "".split(",") yields one empty entry, which would
        // otherwise install a package with an empty name.
        for (String entry : spec.isEmpty() ? new String[0] : spec.split(",")) {
            // The limit of 2 splits only at the first "=", so any further "=" stays in the folder
            // part.
            String[] parts = entry.trim().split("=", 2);
            String folder = parts.length > 1 ? parts[1] : null;
            ComponentName launcher = new ComponentName(parts[0], parts[0] + ".MainActivity");
            packages.addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            packages.addIntentFilterForActivity(launcher, filter);
            if (!"old".equals(folder)) {
                MigrationService service = new MigrationService(parts[0], folder == null ? null : new File(folder));
                ComponentName component = new ComponentName(parts[0], SERVICE);
                // the intent as the app binds it
                device.setComponentNameAndServiceForBindServiceForIntent(new Intent().setPackage(parts[0]).setComponent(component), component, service);
                // The provider exists only for services that have files to give, under the
                // service's own authority.
                if (folder != null) {
                    ContentProviderController.of(new MigrationService.Files(service.folder)).create(service.authority());
                }
                services.put(parts[0], service);
            }
        }
        // Covers sibling packages that are absent from the spec and those marked old, so a bind to
        // their service fails.
        for (String name : MigrationManager.sourcePackages) {
            if (!services.containsKey(name)) {
                // a missing service does not bind
                device.declareComponentUnbindable(new ComponentName(name, SERVICE));
            }
        }
        return services;
    }

    /** The free space on the device's data partition. */
    public static void freeSpace(long bytes) {
        // The byte count becomes whole blocks, capped at Integer.MAX_VALUE because the count is an
        // int; fewer bytes than one block give 0 blocks.
        int blocks = (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
        // Total, free and available are all set to the same count, so the whole partition reads as
        // free.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), blocks, blocks, blocks);
    }
}
