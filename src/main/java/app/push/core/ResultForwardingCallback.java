/*
 * Sits in front of another callback on a tags fetch. A success is cached as JSON and passed on. A
 * failure is answered from that cache when possible, otherwise as a RegistrationException. When no
 * next callback is set, nothing runs, including the cache update.
 */
package app.push.core;

import app.util.AppUtilsKt;
import app.push.exception.Error;
import app.push.exception.RegistrationException;
import app.push.function.CallbackResult;
import app.push.function.ResultCallback;
import app.push.internal.network.ApiException;

import com.pushwoosh.tags.TagsBundle;

import org.json.JSONObject;

public final class ResultForwardingCallback implements ResultCallback {
	public final Messenger components;
	public final ResultCallback next;

	public ResultForwardingCallback(Messenger components, ResultCallback next) {
		this.components = components;
		this.next = next;
	}

	@Override
	public void process(CallbackResult result) {
        if (next != null) {
			CallbackResult cr;
			if (result.isSuccess()) {
				TagsBundle ev = (TagsBundle) result.data;
				// A null payload is replaced by AppUtilsKt.getEmptyTags() before caching, so success
				// never forwards null data.
				if (ev == null) {
					ev = AppUtilsKt.getEmptyTags();
				}
				// The cache is refreshed on every success, so a later failure can reuse these
				// tags.
				components.storage.tagsCache.update(ev.toJson());
				cr = CallbackResult.from(ev);
			} else {
				// On failure, fall back to the cached JSON if there is one
				JSONObject configObj = components.storage.tagsCache.cached;
				if (configObj == null) {
					Error err = result.exception;
					// The message comes from the ApiException, or is empty when there was no
					// exception.
					RegistrationException exc = new RegistrationException(err == null ? "" : ((ApiException) err).getMessage());
					cr = CallbackResult.from(exc);
				} else {
					TagsBundle ev = AppUtilsKt.buildFromJson(configObj);
					cr = CallbackResult.from(ev);
				}
			}
			next.process(cr);
		}
	}
}
