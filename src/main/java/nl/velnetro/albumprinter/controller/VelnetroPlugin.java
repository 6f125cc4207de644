/*
 * Routes calls from the pages to PluginAction classes. execute looks the action name up in
 * ACTIONS, loads that class by name, finds a matching public constructor by reflection and starts
 * the new action with executeAsync. Every failure goes back to the page through the callback's
 * error, and execute always returns true, so the call is never reported as unhandled. Actions can
 * be tracked in activeActions through register and unregister. fireEvent, sendEvent and onMessage
 * push document events back into the web view as JavaScript.
 */
package nl.velnetro.albumprinter.controller;

import app.plugin.action.PluginAction;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The "Velnetro" service that the pages call: each action name runs the PluginAction of that name,
 * and events go back to the page as document events.
 */
public class VelnetroPlugin extends CordovaPlugin {
    public static final Logger LOG = LoggerFactory.getLogger(VelnetroPlugin.class);

    /** Action name: the class name without a trailing "Action", first letter lower case. */
    public static final Map<String, String> ACTIONS = new HashMap<>();

    static {
        // Classes are held as names and loaded only on first call, so a class absent at runtime
        // surfaces as an "Unknown action" error rather than a start-up failure; execute only reads
        // this map after it is filled here.
        ACTIONS.put("cancelImageUpload", "nl.velnetro.albumprinter.CancelImageUpload");
        ACTIONS.put("getPushwooshInboxUnreadCount", "nl.velnetro.albumprinter.GetPushwooshInboxUnreadCount");
        ACTIONS.put("openPushwooshInbox", "nl.velnetro.albumprinter.OpenPushwooshInboxAction");
        ACTIONS.put("uploadImages", "nl.velnetro.albumprinter.UploadImages");
        ACTIONS.put("cancelMigration", "nl.velnetro.albumprinter.consolidation.CancelMigrationAction");
        ACTIONS.put("retryMigration", "nl.velnetro.albumprinter.consolidation.RetryMigrationAction");
        ACTIONS.put("startMigration", "nl.velnetro.albumprinter.consolidation.StartMigrationAction");
        ACTIONS.put("requestCatalog", "nl.velnetro.albumprinter.controller.catalog.RequestCatalogAction");
        ACTIONS.put("getConnectionStatus", "nl.velnetro.albumprinter.controller.connection.GetConnectionStatusAction");
        ACTIONS.put("getConnectionType", "nl.velnetro.albumprinter.controller.connection.GetConnectionTypeAction");
        ACTIONS.put("getDocuments", "nl.velnetro.albumprinter.controller.database.GetDocumentsAction");
        ACTIONS.put("createScreenshot", "nl.velnetro.albumprinter.controller.image.CreateScreenshotAction");
        ACTIONS.put("getAlbum", "nl.velnetro.albumprinter.controller.image.GetAlbumAction");
        ACTIONS.put("getFacebookAlbum", "nl.velnetro.albumprinter.controller.image.GetFacebookAlbumAction");
        ACTIONS.put("getCameraRollAlbum", "nl.velnetro.albumprinter.controller.image.GetCameraRollAlbumAction");
        ACTIONS.put("getCurrentImportAlbumId", "nl.velnetro.albumprinter.controller.image.GetCurrentImportAlbumIdAction");
        ACTIONS.put("getGooglePhotoAccessToken", "nl.velnetro.albumprinter.controller.image.GetGooglePhotoAccessTokenAction");
        ACTIONS.put("getImportState", "nl.velnetro.albumprinter.controller.image.GetImportStateAction");
        ACTIONS.put("getSignedInGoogleUser", "nl.velnetro.albumprinter.controller.image.GetSignedInGoogleUser");
        ACTIONS.put("import", "nl.velnetro.albumprinter.controller.image.ImportAction");
        ACTIONS.put("openImportAlbum", "nl.velnetro.albumprinter.controller.image.OpenImportAlbumAction");
        ACTIONS.put("saveImportState", "nl.velnetro.albumprinter.controller.image.SaveImportStateAction");
        ACTIONS.put("selectAllPhotos", "nl.velnetro.albumprinter.controller.image.SelectAllPhotosAction");
        ACTIONS.put("setCurrentImages", "nl.velnetro.albumprinter.controller.image.SetCurrentImagesAction");
        ACTIONS.put("setImportAlbum", "nl.velnetro.albumprinter.controller.image.SetImportAlbumAction");
        ACTIONS.put("signOutGooglePhoto", "nl.velnetro.albumprinter.controller.image.SignOutGooglePhotoAction");
        ACTIONS.put("startImageUpload", "nl.velnetro.albumprinter.controller.image.StartImageUploadAction");
        ACTIONS.put("unselectAllPhotos", "nl.velnetro.albumprinter.controller.image.UnselectAllPhotosAction");
        ACTIONS.put("guessLocation", "nl.velnetro.albumprinter.controller.location.GuessLocationAction");
        ACTIONS.put("closeFlow", "nl.velnetro.albumprinter.controller.navigation.CloseFlowAction");
        ACTIONS.put("closePage", "nl.velnetro.albumprinter.controller.navigation.ClosePageAction");
        ACTIONS.put("getPageParams", "nl.velnetro.albumprinter.controller.navigation.GetPageParamsAction");
        ACTIONS.put("navigate", "nl.velnetro.albumprinter.controller.navigation.NavigateAction");
        ACTIONS.put("notifyReady", "nl.velnetro.albumprinter.controller.navigation.NotifyReadyAction");
        ACTIONS.put("openBrowser", "nl.velnetro.albumprinter.controller.navigation.OpenBrowserAction");
        ACTIONS.put("openPage", "nl.velnetro.albumprinter.controller.navigation.OpenPageAction");
        ACTIONS.put("setupNavigation", "nl.velnetro.albumprinter.controller.navigation.SetupNavigationAction");
        ACTIONS.put("getCurrentVendor", "nl.velnetro.albumprinter.controller.settings.GetCurrentVendorAction");
        ACTIONS.put("setCurrentVendor", "nl.velnetro.albumprinter.controller.settings.SetCurrentVendorAction");
        ACTIONS.put("sendCustomerZip", "nl.velnetro.albumprinter.controller.support.SendCustomerZipAction");
        ACTIONS.put("showFeedbackForm", "nl.velnetro.albumprinter.controller.support.ShowFeedbackFormAction");
        ACTIONS.put("showKeyboard", "nl.velnetro.albumprinter.controller.system.ShowKeyboardAction");
        // For example, showCustomDialog maps to ShowCustomDialogAction, whose (CordovaPlugin,
        // JSONArray, CallbackContext) constructor is the shape create looks for.
        ACTIONS.put("showCustomDialog", "nl.velnetro.albumprinter.controller.ShowCustomDialogAction");
        ACTIONS.put("getCrashInfo", "nl.velnetro.albumprinter.controller.tracking.GetCrashInfoAction");
        ACTIONS.put("getUpdateInfo", "nl.velnetro.albumprinter.controller.tracking.GetUpdateInfoAction");
        ACTIONS.put("setPushwooshEvent", "nl.velnetro.albumprinter.controller.tracking.SetPushwooshEventAction");
        ACTIONS.put("setPushwooshTags", "nl.velnetro.albumprinter.controller.tracking.SetPushwooshTagsAction");
        ACTIONS.put("trackAppConversions", "nl.velnetro.albumprinter.controller.tracking.TrackAppConversionsAction");
    }

    /** Actions whose work is still running, held until they finish. */
    public final Set<PluginAction> activeActions = ConcurrentHashMap.newKeySet();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Lookup is case-sensitive: "GetAlbum" finds nothing, className stays null and the page
        // gets "Unknown action: GetAlbum".
        String className = ACTIONS.get(action);
        try {
            // Class.forName also runs the class's static initialisers on first use, so any error
            // thrown there lands in the generic catch below.
            PluginAction pluginAction = className == null ? null : create(Class.forName(className), args, callbackContext);
            if (pluginAction == null) {
                callbackContext.error("Unknown action: " + action);
                // The page has already received the error, so the call still counts as handled.
                return true;
            }
            pluginAction.executeAsync();
        } catch (ClassNotFoundException e) {
            // A name that maps to a class that cannot be loaded gets the same message as an
            // unmapped name, and nothing is logged.
            callbackContext.error("Unknown action: " + action);
        } catch (Exception e) {
            // Covers a constructor that throws, which arrives wrapped in
            // InvocationTargetException, and a throwing executeAsync; the page receives only the
            // exception's toString.
            LOG.error("Could not create action " + action, e);
            callbackContext.error(e.toString());
        }
        return true;
    }

    /**
     * Scans the public constructors for one with exactly three parameters: the first must accept
     * this plugin, the second must be exactly JSONArray and the third must accept the callback. A
     * first parameter typed CordovaPlugin or VelnetroPlugin both pass. If several constructors
     * fit, the first in getConstructors order wins, and that order is unspecified. No match
     * returns null, which execute reports as an unknown action.
     */
    private PluginAction create(Class<?> type, JSONArray args, CallbackContext callbackContext) throws Exception {
        for (Constructor<?> constructor : type.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 3 && params[0].isInstance(this) && params[1] == JSONArray.class && params[2].isInstance(callbackContext)) {
                // A matching class that is not a PluginAction fails this cast with
                // ClassCastException, which execute turns into an error reply.
                return (PluginAction) constructor.newInstance(this, args, callbackContext);
            }
        }
        return null;
    }

    /**
     * activeActions is a concurrent set, so actions can be added and removed from any thread;
     * adding the same action twice keeps one entry.
     */
    public void register(PluginAction action) {
        activeActions.add(action);
    }

    /**
     * Removing an action that was never registered does nothing.
     */
    public void unregister(PluginAction action) {
        activeActions.remove(action);
    }

    /** Fires a document event on the page; data, when given, is mixed into the event. */
    public void fireEvent(String eventName, Object eventData) {
        // A String becomes a quoted JS string and anything else goes through JSONObject.wrap;
        // fireEvent("done", "ok") sends cordova.fireDocumentEvent("done", "ok"); and null
        // eventData sends only the name.
        String data = eventData == null ? "" : ", " + (eventData instanceof String ? JSONObject.quote((String) eventData) : JSONObject.wrap(eventData));
        // JSONObject.quote escapes quotes and backslashes in the name, so it stays a single string
        // literal in the script.
        webView.sendJavascript("cordova.fireDocumentEvent(" + JSONObject.quote(eventName) + data + ");");
    }

    public void sendEvent(String eventName, JSONObject eventData) {
        // A JSONObject passes wrap unchanged and is written out as its JSON text.
        fireEvent(eventName, eventData);
    }

    /** A toolbar action carries the name of the page's callback: it is fired as an event of that name. */
    @Override
    public Object onMessage(String id, Object data) {
        // Messages with any other id, or with null data, are ignored; data "onSave" fires a
        // document event named "onSave" with no data.
        if ("callback".equals(id) && data != null) {
            fireEvent(String.valueOf(data), null);
        }
        // Returning null leaves the message to any other plugin that handles it.
        return null;
    }
}
