/*
 * Fetches the messaging token, stores it as the registration id and posts a register request with
 * it; RegistrationCallback handles the answer before the caller's callback hears it.
 */
package app.push.core;

import app.push.PushwooshCore;
import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.internal.network.RequestManager;
import app.push.store.PushStore;

import device.MessagingService;

/**
 * Registers the device with the push service under the token the messaging service hands out.
 */
public class DeviceRegistrar implements PushStore {
    @Override
    public void start(final ResultCallback callback) {
        PushPreferences prefs = PushwooshCore.instance.prefs;
        final String token = MessagingService.getToken(PushwooshCore.instance.context);
        // Stored before the request goes out, so the id holds the new token even when registration
        // fails.
        prefs.registrationId.set(token);
        final RegistrationCallback registration = new RegistrationCallback(prefs, token);
        RequestManager.sendRequest(new RegisterDeviceRequest(token), result -> {
            registration.process(result);
            // The caller may pass null; otherwise it gets the same data and exception repackaged.
            if (callback != null) {
                callback.process(new CallbackResult<>(result.data, result.exception));
            }
        });
    }
}
