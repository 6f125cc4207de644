/*
 * Tells the manager that startup has finished, whatever the result, since success and failure are
 * handled alike.
 */
package app.push.core;

import app.push.function.CallbackResult;
import app.push.function.ResultCallback;

public final class StartupCallback implements ResultCallback {
	public final PushManager manager;

	public StartupCallback(PushManager manager) {
		this.manager = manager;
	}

	@Override
	public void process(CallbackResult result) {
		PushManager.onStartupFinished(manager);
	}
}
