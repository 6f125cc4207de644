/*
 * Runnable posted by MigrationManager.notifyReady that forwards readiness to MigrationPlugin.
 */
package app.migration;

public final class MigrationReadyTask implements Runnable {

	private final MigrationListener listener;

	public MigrationReadyTask(MigrationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		((MigrationPlugin)listener).notifyReady();
	}
}
