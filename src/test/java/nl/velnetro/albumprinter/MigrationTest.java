/*
 * Drives the first-install migration end to end under Robolectric. Each test installs fake sibling
 * apps with Siblings and starts the app with Page.startFirstInstall, so the migration page shows.
 * It then plays that page's script through Page.call and polls the events that Page.take collects.
 * Calls follow the order notifyReady, await onMigrationReady, startMigration, then await progress,
 * a failure or the switch to the index page. Results are checked on the copied folder under the
 * app's files directory, on remaining service bindings and on the analytics event names logged
 * along the way.
 */
package nl.velnetro.albumprinter;

import android.content.ServiceConnection;
import android.webkit.WebView;

import app.migration.MigrationPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.velnetro.albumprinter.consolidation.MigrationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    /**
     * Package names of the sibling apps. Siblings.install takes them as comma-separated entries,
     * each optionally followed by "=" and a value such as a database folder.
     */
    private static final String UK = "uk.co.velnetro.smartphone.editor", PL = "pl.speednet.fotoknudsen", SE = "se.onskefoto.smartphone.editor";
    /**
     * Events as Page.take records them: the fragment's id, a colon, then the arguments of the
     * fired document event. FAILED is followed by the failure's JSON detail.
     */
    private static final String READY = "consolidation-migration: \"onMigrationReady\"";
    private static final String FAILED = "consolidation-migration: \"onMigrationFailed\", ";

    /**
     * A fresh folder per test, so each sibling's database starts from the same content.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A sibling's database folder: a document and a 1.5 MB attachment. */
    private File database(String name) throws Exception {
        File folder = tmp.newFolder(name);
        new File(folder, "docs").mkdirs();
        new File(folder, "attachments").mkdirs();
        // Sizes are exact: the document's JSON is 30 bytes and the blob 1,500,000 zero bytes. The
        // migration must therefore count 1,500,030 bytes in all, the figure the progress and
        // diskspace assertions expect.
        Files.write(new File(folder, "docs/album-1").toPath(), "{\"_id\":\"album-1\",\"_rev\":\"1-a\"}".getBytes());
        Files.write(new File(folder, "attachments/cover.blob").toPath(), new byte[1500000]);
        return folder;
    }

    /**
     * The folder the app uses as its database; Page starts a first install only while it is
     * missing.
     */
    private static File migrated() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "velnetro.cblite2");
    }

    /** The migration page as its script starts: it reports ready and collects its events. */
    private MigrationPlugin migrationPage(Page page) {
        // The cast fails unless the migration page is the current fragment.
        MigrationPlugin migration = (MigrationPlugin) page.app.getCurrentFragment();
        // Plays the page script's notifyReady; the plugin answers with an OK result and no
        // payload.
        assertEquals("OK null", page.call("notifyReady", "[]"));
        return migration;
    }

    /** Lets the app work until the page got an event starting with prefix or 10 s passed. */
    private static String await(Page page, MigrationPlugin migration, String prefix) throws Exception {
        // Events accumulate in page.events and all of them are scanned each round, so an event
        // received earlier still matches; tests clear the list when they need a new one. On
        // timeout null is returned, which fails the caller's assertion.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Page.settle();
            // Passing the migration fragment keeps its messages drained even after another page
            // has replaced it.
            page.take(migration);
            for (String event : page.events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
        }
        return null;
    }

    /** The page waits for onMigrationReady, then starts the migration. */
    private static void start(Page page, MigrationPlugin migration) throws Exception {
        assertEquals(READY, await(page, migration, READY));
        // startMigration follows READY, the order the page script keeps.
        assertEquals("OK null", page.call("startMigration", "[]"));
    }

    private static List<String> analytics() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppCenterAnalytics")) {
            // The event name is the second space-separated word of each message logged under the
            // analytics tag.
            names.add(item.msg.split(" ")[1]);
        }
        return names;
    }

    private static boolean awaitMainFlow(Page page) {
        // Unlike await there is no sleep between rounds; settle itself sleeps about 15 ms.
        for (long end = System.currentTimeMillis() + 10000; !onIndexPage(page) && System.currentTimeMillis() < end; ) {
            Page.settle();
        }
        return onIndexPage(page);
    }

    private static boolean onIndexPage(Page page) {
        // The main flow counts as started once the migration fragment is gone and the WebView last
        // loaded index.html with a query string.
        return !(page.app.getCurrentFragment() instanceof MigrationPlugin)
                && shadowOf((WebView) page.page().webViewHolder.getView()).getLastLoadedUrl().startsWith("file:///android_asset/www/pages/index.html?");
    }

    @Test
    public void aReadySiblingsFilesAreCopiedWithProgressAndTheMainFlowStartsOnThem() throws Exception {
        // The sibling serves the folder built above, and 100,000,000 bytes of free space exceed
        // the 1,500,030 bytes needed.
        File source = database("uk");
        Map<String, MigrationService> siblings = Siblings.install(UK + "=" + source);
        Siblings.freeSpace(100000000);
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        start(page, migration);
        // The progress event's JSON ends with the total: 1,500,000 blob bytes plus the 30-byte
        // document.
        assertTrue(await(page, migration, "consolidation-migration: \"onMigrationProgress\", {\"bytesCopied\":").endsWith("\"totalBytes\":1500030}"));
        assertTrue(awaitMainFlow(page));
        assertArrayEquals(Files.readAllBytes(new File(source, "docs/album-1").toPath()), Files.readAllBytes(new File(migrated(), "docs/album-1").toPath()));
        assertEquals(1500000, new File(migrated(), "attachments/cover.blob").length());
        // No migration_tmp_db folder is left beside the database once the migration is done.
        assertFalse(new File(migrated().getParentFile(), "migration_tmp_db").exists());
        assertEquals(UK, siblings.get(UK).sourceName);
        // Analytics are compared as the whole ordered list, so a missing, extra or reordered event
        // fails the test.
        assertEquals(List.of("Migration.Init", "Migration.Success"), analytics());
    }

    @Test
    public void withoutAnInstalledSiblingTheMainFlowStartsAtOnce() {
        // An empty list installs no sibling, so no migration page shows and the index page is
        // already there right after start, without further settling.
        Siblings.install("");
        Page page = Page.startFirstInstall();
        assertTrue(onIndexPage(page));
        assertFalse(migrated().exists());
        assertEquals(List.of("Migration.Init"), analytics());
    }

    @Test
    public void twoReadySiblingsFailAsMultisource() throws Exception {
        // Both siblings have databases, and the failure arrives without startMigration being
        // called.
        Siblings.install(UK + "=" + database("uk") + "," + SE + "=" + database("se"));
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        assertEquals(FAILED + "{\"type\":\"multisource\"}", await(page, migration, FAILED));
        // The event list is the assertion message, so a stray READY shows up in the failure
        // report.
        assertFalse(page.events.toString(), page.events.toString().contains("onMigrationReady"));
        assertEquals(List.of("Migration.Init", "Migration.MoreThanOneSource"), analytics());
    }

    @Test
    public void tooLittleSpaceFailsAsDiskspaceAndTheSameSourceCanStartAgain() throws Exception {
        // PL is installed too, but without a database folder value.
        Siblings.install(UK + "=" + database("uk") + "," + PL);
        // 409,600 bytes free is far below the 1,500,030 bytes the UK database takes, so the copy
        // is refused and nothing is left as the database.
        Siblings.freeSpace(100 * 4096);
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        start(page, migration);
        assertEquals(FAILED + "{\"type\":\"diskspace\",\"userDataSize\":1500030,\"freeSpace\":409600}", await(page, migration, FAILED));
        assertFalse(migrated().exists());

        // With enough space the same page calls startMigration again, with no retry and no new
        // READY, and the kept source migrates.
        Siblings.freeSpace(100000000);
        assertEquals("OK null", page.call("startMigration", "[]"));
        assertTrue(awaitMainFlow(page));
        assertTrue(migrated().exists());
        assertEquals(List.of("Migration.Init", "Migration.InsufficientDiskSpace", "Migration.Success"), analytics());
    }

    @Test
    public void installedSiblingsWithoutAReadyServiceAreOutdated() throws Exception {
        // Neither sibling offers a ready service: PL has no value and SE's is "old" rather than a
        // folder. Both count as outdated, logged as NoSource and then SourceTooOld.
        Siblings.install(PL + "," + SE + "=old");
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        assertEquals(FAILED + "{\"type\":\"outdated\"}", await(page, migration, FAILED));
        assertEquals(List.of("Migration.Init", "Migration.NoSource", "Migration.SourceTooOld"), analytics());
    }

    @Test
    public void aFileThatCannotBeReadFailsTheCopyAsUnknown() throws Exception {
        File source = database("uk");
        // A link to the missing file "gone" is listed like a document but cannot be read, so the
        // copy fails midway.
        Files.createSymbolicLink(new File(source, "docs/album-2").toPath(), new File(source, "gone").toPath());
        Siblings.install(UK + "=" + source);
        Siblings.freeSpace(100000000);
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        start(page, migration);
        assertEquals(FAILED + "{\"type\":\"unknown\"}", await(page, migration, FAILED));
        // The partial copy is not left in place as the app's database.
        assertFalse(migrated().exists());
        assertEquals(List.of("Migration.Init", "Migration.Failed"), analytics());
    }

    @Test
    public void aDatabaseFolderThatAppearedMeanwhileFailsTheSwitchAsUnknown() throws Exception {
        Siblings.install(UK + "=" + database("uk"));
        Siblings.freeSpace(100000000);
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        // The target folder appears after the page showed but before the start, so putting the
        // copy in place finds an existing folder and fails as unknown.
        assertTrue(new File(migrated(), "docs").mkdirs());
        start(page, migration);
        assertEquals(FAILED + "{\"type\":\"unknown\"}", await(page, migration, FAILED));
        assertEquals(List.of("Migration.Init", "Migration.Failed"), analytics());
    }

    @Test
    public void closingTheMigrationPageEndsItsBindingsAndWorker() throws Exception {
        Siblings.install(UK + "=" + database("uk"));
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        assertEquals(READY, await(page, migration, READY));
        // Pausing, stopping and destroying the activity must unbind every service the page bound
        // and shut down the manager's executor.
        page.controller.pause().stop().destroy();
        assertTrue(shadowOf(page.app.getApplication()).getBoundServiceConnections().isEmpty());
        assertTrue(migration.manager.executor.isShutdown());
    }

    @Test
    public void retryStartsANewRoundAndCancelGoesOnWithoutMigrating() throws Exception {
        Siblings.install(UK + "=" + database("uk"));
        Page page = Page.startFirstInstall();
        MigrationPlugin migration = migrationPage(page);
        assertEquals(READY, await(page, migration, READY));
        // Cleared so the next await sees only the READY of the retried round.
        page.events.clear();
        // the ready source stays bound
        List<ServiceConnection> bound = shadowOf(page.app.getApplication()).getBoundServiceConnections();
        assertEquals(1, bound.size());
        ServiceConnection first = bound.get(0);

        assertEquals("OK null", page.call("retryMigration", "[]"));
        assertEquals(READY, await(page, migration, READY));
        assertEquals(1, bound.size());
        // Retry rebinds: the one connection is a new object, not the first round's.
        assertTrue(bound.get(0) != first);
        assertEquals("OK null", page.call("cancelMigration", "[]"));
        // Cancel switches to the index page at once, unbinds the source and migrates nothing; each
        // round logs its own Init.
        assertTrue(onIndexPage(page));
        assertTrue(bound.isEmpty());
        assertFalse(migrated().exists());
        assertEquals(List.of("Migration.Init", "Migration.Init", "Migration.Cancel"), analytics());
    }
}
