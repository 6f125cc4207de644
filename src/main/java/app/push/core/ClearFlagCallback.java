/*
 * Clears the stored pending flag once a request succeeds; on failure the flag is left as it was.
 */
package app.push.core;

import app.push.function.CallbackResult;
import app.push.function.ResultCallback;

public final class ClearFlagCallback implements ResultCallback {
	public final PushPreferences prefs;

	public ClearFlagCallback(PushPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public void process(CallbackResult result) {
		if (result.isSuccess()) {
			prefs.pendingFlag.set(false);
		}
	}
}
