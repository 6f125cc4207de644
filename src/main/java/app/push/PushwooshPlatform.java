/*
 * Process-wide facade that copies the push store and messenger from PushwooshCore.instance once,
 * at construction. When the core is absent, both fields stay null, a warning is logged at most
 * once through the core's shared warned flag, the getters return empty strings and sendEvent does
 * nothing. finishRequest marks a request finished and drops any in-app subscription. It then
 * either starts the push store with the caller's callback or reports an InAppException to that
 * callback.
 */
package app.push;

import app.kit.base.util.di.ServiceLocator;
import app.push.callback.CallbackResult;
import app.push.callback.ResultCallback;
import app.push.core.Messenger;
import app.push.error.InAppException;
import app.push.event.InAppEvent;
import app.ads.loading.FailureReason;
import app.push.inapp.model.InAppMessage;
import app.push.prefs.bus.Subscription;
import app.push.prefs.log.Logger;
import app.push.store.PushStore;

import java.util.concurrent.atomic.AtomicBoolean;

public class PushwooshPlatform {

    /**
     * INSTANCE is built when the class is first loaded, so PushwooshCore.instance must already be
     * set by then or this instance keeps null fields for good.
     */
    public static final PushwooshPlatform INSTANCE = new PushwooshPlatform();

    public final PushStore pushService;
    public final Messenger messenger;
    public Subscription<InAppMessage> subscription;

    public PushwooshPlatform() {
        PushwooshCore core = PushwooshCore.instance;
        if (core == null) {
            // warned lives on PushwooshCore, so the warning appears once even if several instances
            // are constructed without a core.
            if (!PushwooshCore.warned) {
                Logger.warn("PushwooshPlatform", "Pushwoosh library not initialized. All method calls will be ignored");
                PushwooshCore.warned = true;
            }
            pushService = null;
            messenger = null;
            return;
        }

        pushService = core.pushStore;
        messenger = core.messenger;
        PlatformModule platformModule = core.platformModule;
    }

    public String getHwid() {
        if (messenger != null) {
            // The messenger check only gates the call; the hwid itself comes from ServiceLocator's
            // deviceInfo.
            return ServiceLocator.deviceInfo.hwid.value;
        }
        return "";
    }

    public String getAppCode() {
        if (pushService != null) {
            return messenger.settings.appCode.value;
        }
        return "";
    }

    public String getRegistrationId() {
        if (pushService != null) {
            return ServiceLocator.deviceInfo.registrationId.value;
        }
        return "";
    }

    public void sendEvent(InAppEvent event) {
        Messenger messenger = this.messenger;
        if (messenger != null) {
            messenger.send(event, null);
        }
    }

    public final void cancelSubscription() {
        if (subscription != null) {
            subscription.cancel();
            // Clearing the field makes a repeated call a no-op.
            subscription = null;
        }
    }

    /**
     * isFinished is set before the subscription is cancelled or the callback is run, so anything
     * polling the flag sees the request finished before either result is delivered.
     */
    public static void finishRequest(PushwooshPlatform platform, AtomicBoolean isFinished, ResultCallback callback, FailureReason reason) {
        isFinished.set(true);
        platform.cancelSubscription();
        // Without a reason, or when the trigger cap was hit, the caller is told the in-app stopped the request.
        if (reason != FailureReason.TRIGGER_CAP_EXCEEDED && reason != null) {
            // pushService is not null-checked here, so this branch relies on the core having been
            // present at construction.
            platform.pushService.start(callback);
        } else if (callback != null) {
            InAppException inAppException = new InAppException("Stopped by in-app");
            callback.process(new CallbackResult<>(null, inAppException));
        }
    }
}
