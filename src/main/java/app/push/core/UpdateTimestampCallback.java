/*
 * After a successful result, records the current time in epoch milliseconds as the last update
 * time; failures leave the previous value in place.
 */
package app.push.core;

import app.push.function.CallbackResult;
import app.push.function.ResultCallback;

import java.util.Date;

public final class UpdateTimestampCallback implements ResultCallback {
	public final Messenger components;

	public UpdateTimestampCallback(Messenger components) {
		this.components = components;
	}

	@Override
	public void process(CallbackResult result) {
        if (result.isSuccess()) {
			Date date = new Date();
			components.prefs.lastUpdateTime.set(date.getTime());
		}
	}
}
