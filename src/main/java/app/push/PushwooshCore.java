/*
 * Sets up the push core once per process and keeps its shared parts reachable through static
 * fields. init, run from PushwooshInitProvider at process start, builds the store, messenger and
 * platform module once, then on every call rebuilds the preferences, environments, message queue
 * and dispatcher and registers a connectivity receiver. Most other classes read instance.prefs and
 * instance.context, so init must run before any request is made.
 */
package app.push;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.kit.base.util.di.ServiceLocator;
import app.push.core.DeviceRegistrar;
import app.push.core.Messenger;
import app.push.core.PushPreferences;
import app.push.prefs.core.Modules;
import app.push.prefs.queue.MessageQueue;
import app.push.store.PushStore;
import app.push.utils.platform.AppContextHolder;
import app.push.utils.network.DefaultMessageDispatcher;
import app.push.utils.platform.Environment;
import app.util.AppUtilsKt;

import com.pushwoosh.module.PushService;
import com.pushwoosh.module.PushwooshModule;

import java.util.UUID;

/**
 * The initialized push core; instance stays null until the core is set up.
 */
public class PushwooshCore {

    public static PushwooshCore instance;

    public static boolean warned;

    /**
     * The setting (a system property) that holds the push service's base address, ending in "/".
     */
    public static final String BASE_URL_SETTING = "velnetro.pushUrl";

    /**
     * Read on each call, so a changed property affects requests posted later; RequestManager
     * appends the method name straight onto this value, so it must end in a slash.
     */
    public static String baseUrl() {
        return System.getProperty(BASE_URL_SETTING, "https://push.velnetro.example/json/1.3/");
    }

    public PushStore pushStore;
    public Messenger messenger;
    public PlatformModule platformModule;
    public Context context;
    public PushPreferences prefs;

    /**
     * Sets the core up when the app's process starts (PushwooshInitProvider); the app code comes
     * later with the vendor (setAppCode). The parts that PushwooshPlatform holds are made once.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PushwooshCore();
            instance.pushStore = new DeviceRegistrar();
            instance.platformModule = new PlatformModule();
            instance.messenger = new Messenger();
            PushwooshModule.INSTANCE.pushService = new PushService();
        }
        // Everything from here runs on every call, so a second init replaces the preferences,
        // starts a new empty message queue and dispatcher, and registers one more receiver.
        app.push.prefs.core.Environment.components = new Modules(context.getApplicationContext());
        Context app = context.getApplicationContext();
        instance.context = app;
        instance.prefs = new PushPreferences(app.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE));
        // On the first run the stored id is the empty default, so a random UUID is made and kept;
        // later runs read that same id back.
        if (instance.prefs.hwid.value.isEmpty()) {
            instance.prefs.hwid.set(UUID.randomUUID().toString());
        }
        Environment.instance = new Environment(new AppContextHolder(app));
        ServiceLocator.deviceInfo = instance.prefs;
        instance.messenger.attach(instance.prefs, app.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE));
        ServiceLocator.messageQueue = new MessageQueue();
        DefaultMessageDispatcher dispatcher = new DefaultMessageDispatcher();
        ServiceLocator.messageDispatcher = dispatcher;
        AppUtilsKt.requestManager = dispatcher;
        // the connectivity broadcast reaches receivers registered while the app runs
        app.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void setAppCode(String appCode) {
        // Before init this does nothing; after it, every request built by ApiRequest.getParams
        // sends this value as application, and requests made earlier carried the stored value,
        // empty on a first run.
        if (instance != null) {
            instance.prefs.appCode.set(appCode);
        }
    }
}
