/*
 * Hosts an Apache Cordova web view inside a fragment and bridges messages between native code and
 * the page. onAttach builds the web view engine and plugin manager once, then registers a local
 * broadcast receiver whose messages go through dispatchEvent. Events are queued until the page
 * sends notifyReady to onMessage, which flushes the queue and marks pageReady. setupArguments
 * stores the URL, navbar options, params and keepRunning in the arguments bundle that onCreate
 * reads back, and onCreateView moves the web view into the layout's web_container. Lifecycle
 * callbacks forward pause, resume, start and stop to the plugins, and onDestroy blanks the page
 * and notifies the parent fragment.
 */
package app.webfragment.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import app.upload.webview.BroadcastMessageKt;
import app.upload.webview.PickerOptions;

import common.ui.navigation.config.NavbarConfigParser;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import l.a.a.p;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nl.velnetro.albumprinter.CordovaApp;
import nl.velnetro.albumprinter.controller.VelnetroPlugin;
import nl.albumprinter.smartphone.editor.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CordovaWebFragment extends BaseToolbarFragment implements CordovaInterface {
    public static final Logger log = LoggerFactory.getLogger(CordovaWebFragment.class);

    public CordovaWebViewImpl webViewHolder;
    public String url;
    public PickerOptions navbarConfig;
    /**
     * Holds events raised before the page reports ready, in arrival order; dispatchEvent creates
     * it lazily and flushPendingMessages empties it.
     */
    public ArrayList<Pair<String, Object>> pendingMessages;
    /**
     * Set only by the notifyReady message; while it is false, dispatchEvent queues instead of
     * firing and handleBackPressed reports the key as unhandled.
     */
    public boolean pageReady;
    /**
     * Read from the keep_running argument and passed to plugin pause and resume; when true,
     * onPause leaves the engine running.
     */
    public boolean keepRunning;
    public JSONObject params;

    public LocalBroadcastManager broadcastManager;

    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload travels as a JSON string under extra_message_data: an absent extra
            // dispatches null, while malformed JSON is logged and the event is dropped.
            String messageType = intent.getStringExtra("extra_message_type");
            if (!intent.hasExtra("extra_message_data"))
                dispatchEvent(messageType, null);
            else {
                try {
                    dispatchEvent(messageType, new JSONObject(intent.getStringExtra("extra_message_data")));
                } catch( JSONException e) {
                    log.error("JSONObj error when parsing broadcast message data : ", e);
                }
            }
        }
    };

    public void onPageLoading() {

    }

    public ExecutorService getThreadPool() {
        return getCordovaApp().getBackgroundExecutor();
    }

    /**
     * Example: an onBackKeyPressed event raised before notifyReady lands in pendingMessages and is
     * fired later by flushPendingMessages; after notifyReady it goes straight to the plugin, or is
     * discarded if no plugin is found.
     */
    public void dispatchEvent(String eventName, Object eventData) {
        if (pageReady) {
            VelnetroPlugin plugin = getPlugin();
            if (plugin != null)
                plugin.fireEvent(eventName, eventData);
        } else {
            if (pendingMessages == null)
                pendingMessages = new ArrayList<>();

            pendingMessages.add(new Pair<>(eventName, eventData));
        }
    }

    public VelnetroPlugin getPlugin()  {
        try {
            // Returns null before onAttach creates the holder, and also when the lookup or the
            // cast throws.
            return webViewHolder != null ? (VelnetroPlugin)webViewHolder.pluginManager.getPlugin("Velnetro") : null;
        } catch (Exception e) {
            // plugin not available
        }
        return null;
    }

    public void flushPendingMessages() {
        if (pendingMessages != null) {
            // Uses sendEvent rather than dispatchEvent so queued events fire directly instead of
            // being re-queued, because notifyReady flushes before pageReady is set.
            for (Pair<String, Object> msg : pendingMessages) {
                sendEvent(msg.first, msg.second);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The web view is kept across detach and reattach, so it is created only on the first
        // attach of this instance.
        if (webViewHolder == null) {
            CordovaApp cordovaApp = getCordovaApp();
            CordovaPreferences preferences = cordovaApp.getCordovaPreferences();
            // The engine class name comes from the webview preference, defaulting to
            // SystemWebViewEngine, and the class must offer a (Context, CordovaPreferences)
            // constructor; any reflection failure aborts attach with a RuntimeException.
            String viewClassName = preferences.getString("webview", SystemWebViewEngine.class.getCanonicalName());

            CordovaWebViewEngine webView;
            try {
                Class<?> webViewClass = Class.forName(viewClassName);
                Constructor<?> constructor = webViewClass.getConstructor(Context.class, CordovaPreferences.class);
                webView = (CordovaWebViewEngine) constructor.newInstance(context, preferences);
            } catch (Exception e) {
                throw new RuntimeException("Failed to create webview. ", e);
            }

            webViewHolder = new CordovaWebViewImpl(webView);
            CordovaWebViewImpl holder = webViewHolder;
            ArrayList<PluginEntry> pluginEntries = cordovaApp.getPlugins();
            // A holder that already has a Cordova interface has been set up before, and setting it
            // up again would replace its plugin manager, so this is rejected.
            if (holder.cordova != null) {
                throw new IllegalStateException();
            }
            // Wires the holder field by field, with this fragment as the CordovaInterface; the
            // plugin manager must exist before the resource API that takes it, and the engine is
            // initialized only after every part it receives has been set.
            holder.cordova = this;
            holder.preferences = preferences;
            holder.pluginManager = new PluginManager(holder, holder.cordova, pluginEntries);
            holder.resourceApi = new CordovaResourceApi(holder.engine.getView().getContext(), holder.pluginManager);
            holder.nativeToJsMessageQueue = new NativeToJsMessageQueue();
            holder.nativeToJsMessageQueue.bridgeModes.add(new NativeToJsMessageQueue.NoOpBridgeMode());
            holder.nativeToJsMessageQueue.bridgeModes.add(new NativeToJsMessageQueue.LoadUrlBridgeMode(holder.engine, this));
            if (preferences.getBoolean("DisallowOverscroll", false)) {
                holder.engine.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            holder.engine.init(holder, this, holder.engineClient, holder.resourceApi, holder.pluginManager, holder.nativeToJsMessageQueue);
            // CoreAndroid is registered before pluginManager.init() so that it is part of the
            // initial plugin set.
            holder.pluginManager.addService("CoreAndroid", "org.apache.cordova.CoreAndroid");
            holder.pluginManager.init();
            CookieManager.setAcceptFileSchemeCookies(true);
        }

        IntentFilter filter = new IntentFilter("webfragment_broadcast");

        // The receiver listens both on the shared webfragment_broadcast action and on one specific
        // to this fragment's id, e.g. "webfragment:editor" for a URL ending in editor.html.
        filter.addAction("webfragment:" + readFragmentId());

        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(messageReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Context context = getContext();
        String parentId = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Set through setParentFragmentId; when it is present and a context is still
            // available, the parent is sent an onResume fragment message.
            parentId = arguments.getString("parent_fragment_id");
        }
        if (context != null && parentId != null) {
            BroadcastMessageKt.sendFragmentMessage(context, parentId, "onResume", null);
        }

        if (webViewHolder != null && webViewHolder.isInitialized()) {
            webViewHolder.loadUrlTimeout+=1;
            webViewHolder.pluginManager.onDestroy();
            // After the plugins' onDestroy, the page is replaced by about:blank and a delayed task
            // built from the holder is posted to the activity's main looper to run one second
            // later.
            webViewHolder.loadUrlIntoView("about:blank", true);
            // The holder is captured in a final local so the posted task keeps its own reference
            // regardless of later changes to the field.
            final CordovaWebViewImpl holder = webViewHolder;
            new Handler(webViewHolder.cordova.getActivity().getMainLooper()).postDelayed(new p(holder), 1000);
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Pause is forwarded only once the holder reports that it is initialized.
        CordovaWebViewImpl holder = webViewHolder;
        boolean keepRunning = this.keepRunning;
        if (holder.isInitialized()) {
            // Records that a pause happened, so onResume sends the JavaScript resume event only
            // after a real pause and not on the first resume.
            holder.hasPausedEver = true;
            holder.pluginManager.onPause(keepRunning);
            holder.sendJavascriptEvent("pause");
            if (!keepRunning) {
                holder.engine.setPaused(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        CordovaWebViewImpl holder = webViewHolder;
        if (holder.isInitialized()) {
            holder.engine.setPaused(false);
            // Plugins are resumed with the same keepRunning flag they were paused with.
            for (CordovaPlugin plugin : holder.pluginManager.pluginMap.values()) {
                if (plugin != null) {
                    plugin.onResume(keepRunning);
                }
            }
            if (holder.hasPausedEver) {
                holder.sendJavascriptEvent("resume");
            }
        }
        // The stored navbar's pageSize is reapplied as the requested orientation on every resume.
        if (navbarConfig != null) {
            getCordovaApp().setRequestedOrientation(navbarConfig.pageSize);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        CordovaWebViewImpl holder = webViewHolder;
        if (holder.isInitialized()) {
            for (CordovaPlugin plugin : holder.pluginManager.pluginMap.values()) {
                if (plugin != null) {
                    plugin.onStart();
                }
            }
        }
    }

    @Override
    public void onStop() {
        CordovaWebViewImpl holder = webViewHolder;
        if (holder.isInitialized()) {
            for (CordovaPlugin plugin : holder.pluginManager.pluginMap.values()) {
                if (plugin != null) {
                    plugin.onStop();
                }
            }
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The config may come from the arguments read in onCreate or from an earlier
        // setupNavigation message, and it is reapplied whenever the view is recreated.
        if (navbarConfig != null) {
            applyNavbarConfig(navbarConfig);
        }


        // The URL is loaded only while the page has not reported ready, so a view recreated after
        // notifyReady keeps the already loaded page; onPageLoading is the subclass hook for
        // showing a loader.
        if (!pageReady) {
            webViewHolder.loadUrlIntoView(url, true);

            pageReady = false;
            onPageLoading();
        }
    }

    public Object onMessage(String action, Object data) {
        Context context = getContext();
        if ("notifyReady".equals(action)) {
            // Flushing before pageReady is set keeps the queued events ahead of any new ones.
            flushPendingMessages();
            pageReady = true;
        } else if ("setupNavigation".equals(action) && context != null) {
            try {
                // For setupNavigation, data must be a JSONObject; the parsed config is kept in
                // navbarConfig and saved to the arguments by applyNavbarConfig.
                navbarConfig = NavbarConfigParser.parse(context, (JSONObject)data);
                applyNavbarConfig(navbarConfig);
            } catch (JSONException e) {
                log.error("Failed to parse navigation config", e);
            }
        } else if ("setNavigationRightButtonEnabled".equals(action)) {
            // The right button is taken to be the last menu item and the left one, below, the
            // first; data must be a Boolean.
            boolean enabled = (Boolean)data;
            if(toolbar != null){
                Menu menu = toolbar.getMenu();
                int index = menu.size() - 1;
                if(menu.getItem(index) != null){
                    menu.getItem(index).setEnabled(enabled);
                }
            }
        } else if ("setNavigationLeftButtonEnabled".equals(action)) {
            boolean enabled = (Boolean)data;
            if(toolbar != null){
                Menu menu = toolbar.getMenu();
                if(menu.getItem(0) != null){
                    menu.getItem(0).setEnabled(enabled);
                }
            }
        } else if ("setNavigationBackButtonEnabled".equals(action)) {
            // Only flips the flag; the navigation listener installed by setToolbar reads it on
            // each click.
            backEnabled = (Boolean)data;
        } else if ("executeNavigationButtonAction".equals(action)) {
            String side = (String)data;
            if(toolbar != null){
                Menu menu = toolbar.getMenu();
                // "right" maps to the last item. Anything else maps to the first.
                int index = "right".equals(side) ? menu.size() - 1 : 0;
                // Runs the chosen item's action as if it had been tapped, looked up by its item
                // id.
                menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
            }
        }
        
        // Every action returns null, and unknown actions are ignored.
        return null;

    }

    /**
     * The page that opened this one; it gets an onResume message when this page is destroyed.
     */
    public void setParentFragmentId(String parentId) {
        // Must be called after setupArguments, because it writes into the existing arguments
        // bundle.
        getArguments().putString("parent_fragment_id", parentId);
    }

    public void setupArguments(String url, PickerOptions navbarConfig, JSONObject params, boolean keepRunning) {
        Bundle args = new Bundle();
        args.putString("url", url);

        List<String> segments = Uri.parse(url).getPathSegments();
        String fragmentId = segments.get(segments.size() - 1).replaceFirst(".html?$", "");
        args.putString("fragment_id", fragmentId);

        if (navbarConfig != null) {
            args.putSerializable("navbar_config", navbarConfig);
        }
        if (params != null) {
            // params is stored as its JSON string and parsed again in onCreate.
            args.putSerializable("params", params.toString());
        }
        args.putBoolean("keep_running", keepRunning);

        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent when setupArguments was never called, which leaves url,
        // navbarConfig and params null and keepRunning false.
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            navbarConfig = (PickerOptions)args.getSerializable("navbar_config");
            String textParams = args.getString("params");
            if (textParams != null) {
                try {
                    params = new JSONObject(textParams);
                } catch (JSONException e) {
                    log.error("Failed to parse params", e);
                }
            }

            keepRunning = args.getBoolean("keep_running");
        }
    }

    public final void applyNavbarConfig(PickerOptions options) {
        // When multiSelect is false the toolbar is hidden; otherwise the toolbar applies the
        // options and routes its callbacks to the plugin manager as callback messages.
        if (!options.multiSelect) {
            setToolbarVisible(false);
        }
        else {
            toolbar.applyConfig(options);
            toolbar.setCallbackHandler(callback -> webViewHolder.pluginManager.postMessage("callback", callback));
        }

        // A maxCount of zero leaves the status bar color unchanged; any other value is used as the
        // color.
        if (options.maxCount != 0) {
            getCordovaApp().getWindow().setStatusBarColor(options.maxCount);
        }

        //Persist config
        Bundle args = getArguments();
        // Stored back into the arguments so that onCreate reads the latest config when the
        // fragment is recreated.
        if (args != null) {
            args.putSerializable("navbar_config", options);
        }
    }

    public final void sendEvent(String eventName, Object eventData) {
        // Unlike dispatchEvent, this fires immediately, with no pageReady check and no queueing.
        VelnetroPlugin plugin = getPlugin();
        if (plugin != null) {
            plugin.fireEvent(eventName, eventData);
        }
    }

    public String readFragmentId() {
        Bundle args = getArguments();
        // Falls back to "unknown" when the arguments or their fragment_id entry are missing, so
        // the receiver filter still gets an action.
        if (args == null)
            return "unknown";

        String s = args.getString("fragment_id");

        return s == null ? "unknown" : s;
    }

    @Override
    public String getFragmentId() {
        return readFragmentId();
    }

    public boolean handleBackPressed() {
        // Once the page is ready, the key is reported as handled and passed to the page as
        // onBackKeyPressed; before that, false leaves the back press to the caller.
        if (pageReady) {
            dispatchEvent("onBackKeyPressed", new JSONObject());
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup emptyFrameLayout = view.findViewById(R.id.web_container);

        // The web view was created in onAttach, so it exists here; it is given the webview id and
        // made to fill its container.
        View dom = webViewHolder.getView();
        dom.setId(R.id.webview);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dom.setLayoutParams(layoutParams);

        // A web view kept across view recreation may still sit in the old layout, and a view can
        // have only one parent, so it is detached first.
        if (webViewHolder != null && webViewHolder.getView().getParent() != null) {
            ((ViewGroup)webViewHolder.getView().getParent()).removeView(webViewHolder.getView());
        }
        emptyFrameLayout.addView(dom);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unregisters the receiver added in onAttach; clearing the field stops a second detach
        // from unregistering twice.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(messageReceiver);
            broadcastManager = null;
        }
    }

    public boolean isActivityAlive() {
        Activity activity = getActivity();
        // True only while an activity is attached and is neither finishing nor destroyed.
        return ((activity != null) && !activity.isFinishing() && !activity.isDestroyed());
    }
}
