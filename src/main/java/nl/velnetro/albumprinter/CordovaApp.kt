/*
 * Hosts one fragment container that shows Cordova web pages, and routes navigation, deep links,
 * permission requests, activity results and connectivity changes for those pages. onCreate shows a
 * migration page when the local database directory is missing; otherwise it calls startMainFlow.
 * startMainFlow initializes the database and image store once per process, loads index.html, sets
 * up services and then handles the launch intent. Page pushes, replacements and dialogs all use
 * BackStackRecord transactions on that container, and resetToRoot and deep links pop the back
 * stack down to its first entry. A connectivity receiver, registered in onResume and unregistered
 * in onPause, keeps connectionType current and reports changes to the web layer through
 * sendMessage.
 */
package nl.velnetro.albumprinter

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.MenuItem
import android.webkit.WebView

import app.upload.AppServiceConnection
import imaging.database.DatabaseManager
import imaging.model.NetworkType
import app.image.task.ImageManager
import app.migration.MigrationPlugin
import app.plugin.action.ActionCallback
import app.plugin.action.data.DataImporter
import app.tracking.AnalyticsSetup
import app.upload.webview.PickerOptions
import app.upload.webview.BroadcastMessageKt.sendMessage
import app.webfragment.ui.BaseToolbarFragment
import app.webfragment.ui.CordovaWebFragment
import app.webfragment.ui.ProgressWebFragment

import a.b.a.l_2
import com.adobe.mobile.StaticMethods
import a.d.f_2
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.CallbackManagerImpl
import com.google.common.util.concurrent.ThreadFactoryBuilder
import app.ads.loading.RichMediaEvents
import app.push.PushwooshPlatform
import app.push.RequestFinishListener

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.arch.lifecycle.ProcessLifecycleOwner
import android.support.v4.app.ActivityCompat
import android.support.v4.app.BackStackRecord
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentManagerImpl
import android.support.v4.app.FragmentTransaction
import android.support.v7.app.AppCompatActivity

import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.PluginEntry
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import nl.velnetro.albumprinter.controller.navigation.OpenBrowserAction
import nl.velnetro.albumprinter.controller.navigation.OpenPageAction
import nl.velnetro.albumprinter.view.VelnetroWebViewEngine
import nl.albumprinter.smartphone.editor.R

import org.json.JSONObject

import java.io.File
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Besides being the activity, it observes the process-wide lifecycle; the observer is added in
 * onCreate and removed in onDestroy, and it pauses and resumes WebView timers.
 */
open class CordovaApp : AppCompatActivity(), LifecycleObserver {
    interface PermissionCallback {
        /**
         * Receives the platform's permission and result arrays for the request code the callback
         * was registered under in requestPermissions.
         */
        fun onPermissionResult(permissions: Array<String>, codes: IntArray)
    }

    /**
     * Set by initServices. onActivityResult casts it to CallbackManagerImpl without a null check,
     * so it must exist before any activity result arrives.
     */
    var resultCallbacks: CallbackManager? = null

    // Tracks connectivity changes and notifies the web layer when the connection type changes
    var connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Acts only when the detected type differs from the stored one, so repeated broadcasts for
        // an unchanged state send nothing. A change to Wi-Fi or mobile also attaches the shared
        // ImageManager to this activity again, while a change to no connection only notifies.
        override fun onReceive(context: Context, intent: Intent) {
            val type = detectConnectionType()
            if (type != connectionType) {
                connectionType = type
                notifyConnectionChange()
                if (type != NetworkType.NO_CONNECTION) {
                    ImageManager.getSharedInstance().attach(this@CordovaApp)
                }
            }
        }
    }

    /**
     * Filled from config.xml as a side effect of the first getCordovaPreferences call and null
     * until then.
     */
    var plugins: ArrayList<PluginEntry>? = null
    var accessTokenTracker: AccessTokenTracker? = null
    var resultListener: ActionCallback? = null
    var pendingCallback: b.b.d.a_2? = null
    /**
     * Set in startMainFlow when exactly one custom tab package exists. While it is non-null no
     * second bind happens, and onDestroy unbinds it.
     */
    var tabsConnection: AppServiceConnection? = null
    /**
     * Holds the plugin last passed to startActivityWithCallback. It is not cleared after a result,
     * so that plugin also receives every later activity result.
     */
    var activityResultHandler: CordovaPlugin? = null

    /**
     * Sent as "type" in the onConnectionChange payload; every value other than MOBILE or WIFI
     * reads as "no connection".
     */
    val connectionName: String
        get() {
            return when (connectionType) {
                NetworkType.MOBILE -> "mobile"
                NetworkType.WIFI -> "wifi"
                else -> "no connection"
            }
        }

    private var cordovaPreferences: CordovaPreferences? = null
    /**
     * Unbounded cached pool whose threads are named background-0, background-1 and so on;
     * handleIntent runs data imports on it.
     */
    val backgroundExecutor: ExecutorService =
        Executors.newCachedThreadPool(ThreadFactoryBuilder().setNameFormat("background-%d").build())
    /**
     * Starts as NO_CONNECTION, is set from the real state in onCreate and afterwards changes only
     * through the receiver.
     */
    var connectionType = NetworkType.NO_CONNECTION

    /**
     * Maps each request code handed out by requestPermissions to its callback; the entry is
     * removed when the result comes back.
     */
    val permissionCallbacks = android.support.v4.util.ArrayMap<Int, PermissionCallback>()
    /**
     * Set in onPause and never reset here, so after the first pause every later process resume
     * sends onForeground to the web layer.
     */
    var paused = false
    /**
     * Whatever fragment currently occupies the container, or null before the first transaction has
     * executed.
     */
    val currentFragment: Fragment?
        get() {
            return supportFragmentManager.findFragmentById(R.id.fragment_container)
        }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is handled only on key release and then consumed, so the default back handling
        // never runs and handleBackPress decides instead. The key-down event still reaches super.
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * A CordovaWebFragment in the container gets the first chance. If it reports that it consumed
     * the press, nothing else happens. Otherwise the default back behavior pops the fragment back
     * stack, or finishes the activity when the stack is empty.
     */
    fun handleBackPress() {
        val fragment = currentFragment

        if (fragment != null && fragment is CordovaWebFragment) { // always try to exit webview before closing the activity
            if (fragment.handleBackPressed()) {
                return
            }
        }

        super.onBackPressed()
    }

    fun notifyConnectionChange() {
        try {
            // Example payload while on Wi-Fi: {"connected":true,"type":"wifi"}. Any exception
            // while building or sending it is logged and swallowed.
            val payload = JSONObject()
            payload.put("connected", connectionType !== NetworkType.NO_CONNECTION)
            payload.put("type", connectionName)
            sendMessage(this, "onConnectionChange", payload)
        } catch (ex: Exception) {
            LOG.error("Could not send connection status", ex)
        }
    }

    /**
     * Pops the back-stack entry named screen and everything above it; nothing is popped if no
     * entry has that name. The page is then pushed, and the pending actions run at once so the pop
     * and the push are both applied before the method returns.
     */
    fun navigateTo(screen: String, page: BaseToolbarFragment?) {
        val fragments = supportFragmentManager
        fragments.popBackStack(screen, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        if (page != null) {
            pushPage(page)
            (fragments as FragmentManagerImpl).execPendingActions()
            (fragments as FragmentManagerImpl).startPendingDeferredFragments()
        }
    }

    fun buildAppUrl(baseUrl: String): String {
        // Example: a default locale of nl_NL gives "nl-NL". A locale without a country gives a
        // trailing dash, such as "nl-".
        val language = Locale.getDefault().language + "-" + Locale.getDefault().country
        // Picks the separator so the fixed parameters join an existing query: "index.html" gets
        // "?setLng=…", while "index.html?a=1" gets "&setLng=…".
        val params = if (baseUrl.contains("?")) "&" else "?"
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val result = StringBuilder(baseUrl)
                .append(params)
                .append("setLng=").append(URLEncoder.encode(language, "UTF-8"))
                .append("&db=").append(URLEncoder.encode("http://couchbase.localhost/", "UTF-8"))
                .append("&version=").append(URLEncoder.encode(pInfo.versionName, "UTF-8"))
                .append("&manufacturer=").append(URLEncoder.encode(Build.MANUFACTURER, "UTF-8"))
                .append("&model=").append(URLEncoder.encode(Build.MODEL, "UTF-8"))
                .append("&OSVersion=").append(Build.VERSION.SDK_INT)
                .append("&platform=android")

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // XXXHIGH is reported as xxhdpi. Any density not listed, such as 420 dpi, falls back to
        // hdpi.
        val deviceDensityString = when (displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> "ldpi"
            DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
            DisplayMetrics.DENSITY_HIGH -> "hdpi"
            DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH -> "xxhdpi"
            else -> "hdpi"
        }

        result.append("&dpi=" + deviceDensityString)
        result.append("&consoleLogging=false")
        result.append("&photoOrganiserSessionId=").append((application as MainApplication).getDataLoader().sessionId)

        // The string is parsed back into a Uri so the remaining parameters go through Uri.Builder,
        // which percent-encodes them itself.
        val uri = Uri.parse(result.toString())
        val uriBuilder = uri.buildUpon()

        (application as MainApplication).getCampaignTracker().load()
        AnalyticsSetup.getPlatform()
        // Empty or null values are skipped, so a null tracking code, mapped to "" below, adds no
        // parameter at all.
        appendParamIfNotEmpty(uriBuilder, "cusEditorSubName", "android")
        appendParamIfNotEmpty(uriBuilder, "cusUserIdentifier", AnalyticsSetup.getUserIdentifier())
        appendParamIfNotEmpty(uriBuilder, "cusReferrerCampaignTrackingcode", AnalyticsSetup.referrerCampaignCode ?: "")
        appendParamIfNotEmpty(uriBuilder, "cusMobileTrackingCode", AnalyticsSetup.mobileTrackingCode ?: "")
        appendParamIfNotEmpty(uriBuilder, "adobeReportSuite", "YOUR_REPORT_SUITE_ID")
        appendParamIfNotEmpty(uriBuilder, "visitorId", (application as MainApplication).sdk.visitorId)
        return uriBuilder.toString()
    }

    /**
     * The page uses a single-selection picker. The relative URL is resolved by OpenPageAction
     * before it becomes the fragment's arguments.
     */
    fun createPage(url: String): CordovaWebFragment {
        val options = PickerOptions()
        options.multiSelect = false

        val page = ProgressWebFragment()
        val parsed = OpenPageAction.resolveUrl(this, url)
        page.setupArguments(parsed, options, null, false)
        return page
    }

    @Synchronized
    fun getCordovaPreferences(): CordovaPreferences {
        if (cordovaPreferences == null) {
            val parser = ConfigXmlParser()
            parser.parse(this)
            cordovaPreferences = parser.prefs
            cordovaPreferences!!.setPreferencesBundle(intent.extras)
            cordovaPreferences!!.prefs["webview".toLowerCase(Locale.ENGLISH)] = VelnetroWebViewEngine::class.java.canonicalName
            plugins = parser.pluginEntries
        }
        return cordovaPreferences!!
    }

    /**
     * Runs on every startMainFlow, including the one in resetToRoot, so each call replaces
     * resultCallbacks and accessTokenTracker with new instances.
     */
    fun initServices() {
        AppEventsLogger.activateApp(application, null)
        resultCallbacks = CallbackManagerImpl()
        accessTokenTracker = object : AccessTokenTracker() {
            override fun onCurrentAccessTokenChanged(oldToken: AccessToken?, newToken: AccessToken?) {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that it applies to the views created
        // from then on.
        setTheme(nl.albumprinter.smartphone.editor.R.style.AppTheme)

        super.onCreate(savedInstanceState)
        LOG.info("Main activity started")
        f_2.I.a(this)
        val manager = supportFragmentManager as FragmentManagerImpl
        // Marks the state as not saved so the immediate pop is allowed, then pops the whole back
        // stack, because flag 1 with a null name pops every entry. This drops any fragments
        // restored from an earlier instance.
        manager.noteStateNotSaved()
        manager.popBackStackImmediate(null, -1, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        connectionType = detectConnectionType()

        setContentView(R.layout.activity_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Migration is needed when the velnetro.cblite2 directory is missing from filesDir. In
        // that case the migration page fills the container with no back-stack entry, and
        // startMainFlow is not called from here.
        val needsMigration = !File(filesDir, "velnetro.cblite2").exists()
        if (needsMigration) {
            val fragment = MigrationPlugin()
            val short = OpenPageAction.resolveUrl(this, "consolidation-migration.html")
            fragment.setupArguments(short, null, null, false)
            val transaction = supportFragmentManager.beginTransaction() as BackStackRecord
            // op 2 replaces the fragment in the container
            transaction.doAddOp(R.id.fragment_container, fragment, null, BackStackRecord.OP_REPLACE)
            transaction.commit()
        } else {
            startMainFlow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // The custom tab connection is unbound. The token tracker's receiver is unregistered only
        // while it is tracking, and isTracking is then cleared so it is never unregistered twice.
        tabsConnection?.let { unbindService(it) }
        val tracker = accessTokenTracker
        if (tracker != null && tracker.isTracking) {
            tracker.broadcastManager.unregisterReceiver(tracker.receiver)
            tracker.isTracking = false
        }
    }

    /**
     * Runs on process-wide resume rather than per-activity resume. pauseTimers and resumeTimers
     * act on every WebView in the process, so a throwaway instance is enough.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        LOG.info("Resuming javascript")
        WebView(this).resumeTimers()
        if (paused) {
            sendMessage(this, "onForeground", null)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        LOG.info("Pausing javascript")
        WebView(this).pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        // The tracking parameters are read before the analytics task is queued; on a wearable the
        // task is replaced by a logged warning.
        val params = AnalyticsSetup.trackingParams
        if (StaticMethods.isWearableApp()) {
            StaticMethods.logWarningFormat("Analytics - Method collectLifecycleData is not available for Wearable")
        } else {
            StaticMethods.getAnalyticsExecutor().execute(l_2(this, params))
        }
        // Paired with the unregister in onPause. CONNECTIVITY_ACTION is a sticky broadcast, so the
        // receiver may fire right after registering, but it notifies only if the type has changed.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun handleIntent(it: Intent?) {
        if (it != null && it.data != null) {
            val data = it.data

            if ("http".equals(data.scheme, ignoreCase = true)
                    || "https".equals(data.scheme, ignoreCase = true)
                    || ("velnetro".equals(data.scheme, ignoreCase = true) && !"import".equals(data.host, ignoreCase = true))) {

                when (data.host) {
                    "promocode" -> {
                        // Without a code query parameter the promocode link does nothing. With
                        // one, the code is copied to the clipboard and a dialog tells the user.
                        val code: String? = data.getQueryParameter("code")
                        if (code != null) {
                            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(getString(com.pushwoosh.inbox.ui.R.string.app_name), code)
                            clipboard.setPrimaryClip(clip)
                            AlertDialog.Builder(this)
                                    .setMessage(R.string.prime_push_banner_toast)
                                    .setPositiveButton(R.string.got_it, null)
                                    .show()
                        }
                    }
                    else -> {
                        // Loads in on a deferred transaction
                        val fragments = supportFragmentManager
                        val transaction = fragments.beginTransaction()

                        // Popping the first entry inclusively clears the whole back stack before
                        // the deep-link page is added.
                        if (fragments.backStackEntryCount > 0) {
                            val entry = fragments.getBackStackEntryAt(0)
                            fragments.popBackStack((entry as BackStackRecord).mName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }

                        // The full incoming URI is percent-encoded into a single deeplink
                        // parameter, so its own '?' and '&' cannot split the index.html query.
                        val page = createPage("index.html?deeplink=" + URLEncoder.encode(data.toString(), "UTF-8"))
                        // op 1 adds the page to the container
                        (transaction as BackStackRecord).doAddOp(R.id.fragment_container, page, "index", BackStackRecord.OP_ADD)
                        transaction.addToBackStack("index")
                        transaction.commit()
                    }
                }
            } else if ("velnetro".equals(data.scheme, ignoreCase = true) && "import".equals(data.host, ignoreCase = true)) {
                val importer = DataImporter()

                importer.activity = this
                // location is null when the parameter is missing. The import runs on
                // backgroundExecutor, off the main thread.
                importer.url = data.getQueryParameter("location")
                backgroundExecutor.execute(importer)
            }
        }
    }

    /**
     * Not added to the back stack, so back does not return to the replaced page. Plain commit
     * throws if the activity state has already been saved.
     */
    fun replacePage(page: BaseToolbarFragment) {
        val id = page.getFragmentId()
        LOG.info("Replacing page " + id)
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction() as BackStackRecord

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left)
        transaction.replace(R.id.fragment_container, page, null)
        transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        transaction.commit()
    }

    /**
     * Added to the back stack under the page's fragment id, which is the name navigateTo pops to.
     * commitAllowingStateLoss lets it run even after the state has been saved.
     */
    fun pushPage(page: BaseToolbarFragment) {
        val id = page.getFragmentId()
        LOG.info("Pushing page " + id)

        // Remove the current fragment from the hierarchy
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction() as BackStackRecord

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_left)
        transaction.replace(R.id.fragment_container, page, null)
        transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        transaction.addToBackStack(id)
        transaction.commitAllowingStateLoss()
    }

    /**
     * The page slides up on entry and slides down when popped. The covered page has no animation
     * of its own, and back returns to it through the entry named by the page id.
     */
    fun openDialog(page: BaseToolbarFragment) {
        val id = page.getFragmentId()
        LOG.info("Opening dialog " + id)

        // Remove the current fragment from the hierarchy
        val fragments = supportFragmentManager
        val transaction = fragments.beginTransaction() as BackStackRecord

        transaction.setCustomAnimations(R.anim.push_up_in, 0, 0, R.anim.push_down_out)
        transaction.replace(R.id.fragment_container, page, null)
        transaction.mTransition = FragmentTransaction.TRANSIT_FRAGMENT_FADE
        transaction.addToBackStack(id)
        transaction.commit()
    }

    /**
     * After the stack is cleared, startMainFlow puts a fresh index page in the container and
     * handles the activity's intent again.
     */
    fun resetToRoot() {
        // collapse the entire fragment back stack
        val fragments = supportFragmentManager
        if (fragments.backStackEntryCount > 0) {
            val entry = fragments.getBackStackEntryAt(0)
            fragments.popBackStack((entry as BackStackRecord).mName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        startMainFlow()
    }

    fun startMainFlow() {
        // initialize the database
        if (!engineInitialized) {
            DatabaseManager.INSTANCE.initialize(applicationContext)
            ImageManager.getSharedInstance().initStore()
            engineInitialized = true
        }

        val transaction = supportFragmentManager.beginTransaction() as BackStackRecord
        val page = createPage("index.html")
        transaction.replace(R.id.fragment_container, page, null)
        transaction.commitAllowingStateLoss()
        initServices()

        // An existing subscription is cancelled first. The register and unregister events fire
        // only when a push service exists.
        val pushManager = PushwooshPlatform.INSTANCE
        pushManager.cancelSubscription()
        if (pushManager.pushService != null) {
            val registered = AtomicBoolean(false)
            RichMediaEvents.trigger("push-register", RequestFinishListener(pushManager, registered, null))
            registered.get()
            RichMediaEvents.trigger("push-unregister", null)
        }

        // The index page is committed before this call, so a deep-link page is added on top of it,
        // and back returns to index.
        handleIntent(intent)

        // Only with single package available 'does it make sense' to bind it proactively
        val pkgName = OpenBrowserAction.getCustomTabPackages(this)
        // Binding is skipped when none or several custom tab packages exist, or one is bound already
        // (resetToRoot runs this again); BIND_WAIVE_PRIORITY keeps the bound service from raising
        // that process's priority. onDestroy unbinds it.
        if (pkgName.size == 1 && tabsConnection == null) {
            val serviceConnection = AppServiceConnection(this)
            tabsConnection = serviceConnection
            val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
            if (!TextUtils.isEmpty(pkgName[0])) {
                serviceIntent.setPackage(pkgName[0])
            }
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)
        }
    }

    /**
     * Codes come from a counter shared across the process, starting at 1000 and rising by one per
     * request, so concurrent requests never share a callback. The code is returned so the caller
     * can match it.
     */
    fun requestPermissions(permissions: Array<String>, callback: PermissionCallback): Int {
        val requestCode = requestCodeCounter++
        permissionCallbacks.put(requestCode, callback)
        ActivityCompat.requestPermissions(this, permissions, requestCode)
        return requestCode
    }

    /**
     * Unknown codes, or a second delivery for the same code, find no callback and are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val callback = permissionCallbacks.remove(requestCode)
        callback?.onPermissionResult(permissions, grantResults)
    }

    /**
     * Every result is passed to the callback manager, the last plugin handler and resultListener
     * in that order; each one decides for itself whether the request code is its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        (resultCallbacks as CallbackManagerImpl).onActivityResult(requestCode, resultCode, intent)

        activityResultHandler?.onActivityResult(requestCode, resultCode, intent)

        resultListener?.onActivityResult(requestCode, resultCode, intent)
    }

    fun startActivityWithCallback(handler: CordovaPlugin, intent: Intent, requestCode: Int) {
        activityResultHandler = handler
        // The handler is stored before the activity starts, so it is in place when
        // onActivityResult runs.
        super.startActivityForResult(intent, requestCode)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // getIntent is not replaced here, so a later resetToRoot handles the original launch
        // intent again, not this one.
        handleIntent(intent)
    }

    fun detectConnectionType(): NetworkType {
        // Connected networks other than Wi-Fi and mobile, such as Ethernet, are reported as
        // NO_CONNECTION, the same as having no active network.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (connectivityManager == null || connectivityManager.activeNetworkInfo == null ||
                !connectivityManager.activeNetworkInfo.isConnected) {
            return NetworkType.NO_CONNECTION
        }

        val networkInfo = connectivityManager.activeNetworkInfo
        return when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
            else -> NetworkType.NO_CONNECTION
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button acts as back; super still runs afterwards and supplies the
        // return value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(savedState: Bundle) {
        super.onSaveInstanceState(savedState)
        // Clearing the bundle means nothing is restored, so a recreated activity always builds its
        // pages again from onCreate.
        savedState.clear()
    }

    override fun onPause() {
        super.onPause()
        AnalyticsSetup.startAnalytics()
        unregisterReceiver(connectivityReceiver)
        paused = true
    }

    companion object {

        val LOG: Logger = LoggerFactory.getLogger(CordovaApp::class.java)

        var requestCodeCounter = 1000;
        var engineInitialized = false;

        /**
         * appendQueryParameter changes the builder and returns it, so the same builder comes back
         * whether or not the value was appended.
         */
        fun appendParamIfNotEmpty(builder: Uri.Builder, key: String, value: String?): Uri.Builder {
            var mutatedBuilder = builder

            if (!TextUtils.isEmpty(value)) {
                mutatedBuilder = builder.appendQueryParameter(key, value)
            }
            return mutatedBuilder
        }
    }
}
