/*
 * Completes device registration. Success marks the device registered, announces the token and
 * stores the time in epoch milliseconds; failure logs and announces an error message.
 */
package app.push.core;

import android.text.TextUtils;

import app.push.event.registration.RegistrationErrorEvent;
import app.push.event.registration.RegistrationSuccessEvent;
import app.push.exception.Error;
import app.push.function.CallbackResult;
import app.push.function.ResultCallback;
import app.push.internal.event.EventBus;
import app.push.internal.logger.Logger;
import app.push.internal.network.ApiException;

import java.util.Date;

public final class RegistrationCallback implements ResultCallback {
	public final PushPreferences prefs;
	public final String pushToken;

	public RegistrationCallback(PushPreferences prefs, String pushToken) {
		this.prefs = prefs;
		this.pushToken = pushToken;
	}

	@Override
	public void process(CallbackResult result) {
		if (result.isSuccess()) {
			prefs.registered.set(true);
			EventBus.sendEvent(new RegistrationSuccessEvent(pushToken));
			// Recorded only after the success event has been sent.
			prefs.lastRegistrationTime.set(new Date().getTime());
			Logger.info("DeviceRegistrar", "Registered for push notifications: " + pushToken);
		} else {
			Error err = result.exception;
			// A null exception yields an empty message, which the check below replaces with a
			// fixed default, so the error event never carries an empty string.
			String errorMessage = err == null ? "" : ((ApiException) err).getMessage();
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = "Pushwoosh registration error";
			}
			Logger.error("DeviceRegistrar", "Registration error: " + errorMessage);
			EventBus.sendEvent(new RegistrationErrorEvent(errorMessage));
		}
	}
}
