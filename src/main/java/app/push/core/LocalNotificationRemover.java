/*
 * Deletes a stored local notification by id; a null helper or a failed delete is only logged.
 */
package app.push.core;

import app.push.internal.logger.Logger;

public class LocalNotificationRemover {
	public final LocalNotificationDb dbHelper;

	public LocalNotificationRemover(LocalNotificationDb dbHelper) {
		this.dbHelper = dbHelper;
	}

	public void removeLocalNotification(int notificationId) {
		Logger.debug("LocalNotificationStorage", "Removed dbLocalNotification: " + notificationId);
		// Exceptions are caught and logged, so callers cannot tell whether the row was removed.
		try {
			if (dbHelper != null) {
				dbHelper.delete(notificationId, "localNotification");
			} else {
				Logger.error(null, "dbLocalNotificationHelper is null, cant remove local push");
			}
		} catch (Exception e) {
			Logger.exception(e);
		}
	}
}
