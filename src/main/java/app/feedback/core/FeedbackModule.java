/*
 * Starts the feedback module for the process. initialize registers all bindings into a fresh
 * container, resolves the retry job eagerly, then wires the campaign manager from the container's
 * parts and starts it. The static INSTANCE keeps the container, the manager and the settings the
 * setters change. loadFeedbackForm resolves the form loader from that same container, which is
 * null until initialize has run, so initialize must come first.
 */
package app.feedback.core;

import android.content.Context;

import app.campaigns.CampaignApi;
import app.campaigns.CampaignManager;
import app.campaigns.CampaignRepository;
import app.campaigns.SubmissionManager;
import app.feedback.core.db.CampaignStore;
import app.inject.BindingMap;
import android.graphics.Bitmap;

import app.form.loader.FormLoader;
import app.form.loader.RetryJob;
import app.form.loader.FeedbackApi;
import app.form.model.ThemeDefaults;
import app.targeting.CampaignList;
import app.inject.DiContainer;
import net.rentarex.Sender;
import util.device.ConnectivityMonitor;
import util.device.DebugFlags;

import java.util.HashMap;

/**
 * The feedback module's entry point; MainApplication starts it with the app id.
 */
public final class FeedbackModule {
    public static final FeedbackModule INSTANCE = new FeedbackModule();

    public Context context;
    public String appId;
    public PlayStoreInfo playStoreInfo;
    public Sender sender;
    public boolean debugEnabled;
    public DiContainer container;
    /** Holds the campaigns of the app id once start-up has loaded them. */
    public CampaignManager campaignManager;
    /** The custom variables sent with each feedback, e.g. "visitorId". */
    public HashMap<String, Object> customVariables = new HashMap<>();
    /** A switch the feedback screen turns off before it loads a form; nothing in the module reads it. */
    public boolean screenSwitch;

    /**
     * Keeps what the module's bindings are built from: the app context, the app id, the store
     * info and, when given, the sender to use; then registers the module's parts.
     */
    public void initialize(Context context, String appId, PlayStoreInfo playStoreInfo, Sender sender) {
        // Only the application context is kept, because INSTANCE lives as long as the process and
        // holding an activity here would keep that activity alive.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.playStoreInfo = playStoreInfo;
        this.sender = sender;
        BindingMap bindings = new BindingMap();
        // A new ServiceContext is made on each call, so each initialize gets its own session flag;
        // the app id is passed in as the appKey argument.
        new ServiceContext(this.context, appId, playStoreInfo, sender).invoke(bindings);
        // Calling initialize again replaces this container and the campaign manager in these
        // fields.
        this.container = new DiContainer(bindings.bindings);
        // feedback that waits in the retry queue goes out whenever the connection is back
        DiContainer.get$default(this.container, RetryJob.class);
        // the campaigns of the app id are downloaded with their targeting options and stored
        FeedbackApi manager = (FeedbackApi) DiContainer.get$default(this.container, FeedbackApi.class);
        // The campaign calls reuse the sender and config the FeedbackApi was built with, so forms
        // and campaigns go through the same sender.
        CampaignApi service = new CampaignApi(manager.requestSender, manager.apiConfig);
        AppInfo appInfo = (AppInfo) DiContainer.get$default(this.container, AppInfo.class);
        this.campaignManager = new CampaignManager(new CampaignList(),
                new CampaignRepository(service, (CampaignStore) DiContainer.get$default(this.container, CampaignStore.class)),
                new SubmissionManager(this.context, appInfo, service,
                        (ConnectivityMonitor) DiContainer.get$default(this.container, ConnectivityMonitor.class)),
                appInfo, (PlayStoreInfo) DiContainer.get$default(this.container, PlayStoreInfo.class));
        this.campaignManager.initialize(this.context, null);
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        // Also sets the static DebugFlags.loggingEnabled, so the switch reaches every piece of
        // code that reads that flag, not just this module.
        DebugFlags.loggingEnabled = debugEnabled;
    }

    public void setScreenSwitch(boolean screenSwitch) {
        this.screenSwitch = screenSwitch;
    }

    public void setCustomVariables(HashMap<String, Object> customVariables) {
        // The caller's map itself is kept, not a copy, so later changes to it show through this
        // field; passing null replaces the empty default.
        this.customVariables = customVariables;
    }

    /** Loads form formId from the feedback service for the listener. */
    public void loadFeedbackForm(String formId, Bitmap screenshot, ThemeDefaults themeDefaults, FormListener listener) {
        ((FormLoader) DiContainer.get$default(this.container, FormLoader.class)).loadForm(formId, screenshot, themeDefaults, listener);
    }
}
