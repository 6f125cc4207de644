/*
 * Application subclass that, on start, reads the visitor id, sets up Logback to write size-rolled
 * log files under the app's files directory, and logs the launch. It then starts App Center
 * reporting, campaign tracking and the feedback module, and builds a PushwooshConfig when a vendor
 * is stored. The Pushwoosh config and the lazily built DataLoader are read and replaced under the
 * instance's lock, and other components reach the shared objects through the getters.
 */
package nl.velnetro.albumprinter;

import android.app.Application;
import android.os.Build;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.feedback.core.FeedbackModule;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RollingPolicy;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.rolling.TriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util3.AppUtils;

import app.upload.DataLoader;
import app.upload.VendorPreferences;
import app.base.core.push.PushwooshConfig;
import app.tracking.CampaignTracker;
import app.core.Vendor;

import java.io.File;
import java.util.regex.Matcher;

public class MainApplication extends Application implements VendorPreferences.VendorListener {

    public VendorPreferences sdk;
    public DataLoader dataLoader;
    public CampaignTracker campaignTracker;
    public PushwooshConfig pushwooshConfig;

    public MainApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The visitor id is copied into AppUtils first, so the launch log line and the App Center
        // user id use the same value.
        sdk = new VendorPreferences(this, this);
        AppUtils.visitorId = sdk.getVisitorId();
        // Live and rolled log files share this logs folder in internal storage.
        final File dir = new File(this.getFilesDir(), "logs");

        // configure Logback
        final LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();

        // Each Logback component gets the shared context and is started before the appender itself
        // starts.
        final PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.pattern = "%date{dd-MM-yyyy HH:mm:ss, Europe/Amsterdam} [%-5level] %msg%n";
        encoder.setContext(context);
        encoder.start();

        final RollingFileAppender fileAppender = new RollingFileAppender<>();
        fileAppender.setFile(new File(dir, "app.log").getAbsolutePath());
        // On rollover app.log becomes app.1.log and older files shift up to app.3.log, so at most
        // four files exist: app.log plus indexes 1 to 3.
        final FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(context);
        rollingPolicy.parent = fileAppender;
        rollingPolicy.fileNamePatternStr = new File(dir, "app.%i.log").getAbsolutePath();
        rollingPolicy.minIndex = 1;
        rollingPolicy.maxIndex = 3;
        rollingPolicy.start();
        final SizeBasedTriggeringPolicy policy = new SizeBasedTriggeringPolicy();
        policy.setContext(context);

        // parse the maximum file size
        final Matcher sizeMatcher = FileSize.FILE_SIZE_PATTERN.matcher("1MB");
        if (!sizeMatcher.matches()) {
            throw new IllegalArgumentException("String value [" + "1MB" + "] is not in the expected format.");
        }
        final String amount = sizeMatcher.group(1);
        final String unit = sizeMatcher.group(2);
        final long value = Long.valueOf(amount);
        final long multiplier;
        if (unit.equalsIgnoreCase("")) {
            multiplier = 1L;
        } else if (unit.equalsIgnoreCase("kb")) {
            multiplier = FileSize.KB_COEFFICIENT;
        } else if (unit.equalsIgnoreCase("mb")) {
            multiplier = FileSize.MB_COEFFICIENT;
        } else {
            if (!unit.equalsIgnoreCase("gb")) {
                throw new IllegalStateException("Unexpected " + unit);
            }
            multiplier = FileSize.GB_COEFFICIENT;
        }
        policy.maxFileSize = new FileSize(value * multiplier);
        policy.start = true;

        // The fixed-window policy decides how files are renamed and the size policy decides when;
        // the instanceof checks only take effect for a policy that implements both interfaces.
        fileAppender.rollingPolicy = rollingPolicy;
        if (fileAppender.rollingPolicy instanceof TriggeringPolicy) {
            fileAppender.triggeringPolicy = (TriggeringPolicy) rollingPolicy;
        }
        fileAppender.triggeringPolicy = policy;
        if (policy instanceof RollingPolicy) {
            fileAppender.rollingPolicy = (RollingPolicy) policy;
        }
        fileAppender.encoder = encoder;
        fileAppender.setContext(context);
        fileAppender.start();

        // Attaching to ROOT sends output from loggers that inherit from it, including the launch
        // lines below, to the file.
        context.getLogger("ROOT").addAppender(fileAppender);
        final Logger logger = LoggerFactory.getLogger(MainApplication.class);

        logger.info(
            "Application launch ({} on Android {})",
            "4.12.0",
            android.os.Build.VERSION.RELEASE);
        logger.info("=== Visitor ID: {}", AppUtils.visitorId);
        // Errors RxJava cannot deliver to a subscriber are logged here instead of going to the
        // default handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(error -> logger.error("Unhandled rx error", error));
        final Class[] modules = new Class[]{
                Analytics.class,
                Crashes.class
        };
        AppCenter.start(this, "YOUR_APP_CENTER_SECRET", modules);
        final String visitorId = sdk.getVisitorId();
        AppCenter.setUserId(visitorId);
        Crashes.getInstance().a(2);
        campaignTracker = new CampaignTracker(this, sdk);

        FeedbackModule.INSTANCE.initialize(this, "YOUR_USABILLA_APP_ID", null, null);
        FeedbackModule.INSTANCE.setDebugEnabled(false);

        // Without a stored vendor, pushwooshConfig stays null until onVendorChanged supplies one,
        // so callers of getPushwooshConfig must handle null.
        final Vendor vendor = sdk.getVendor();
        if (vendor != null) {
            pushwooshConfig = new PushwooshConfig(this, vendor);
        }
    }

    public synchronized PushwooshConfig getPushwooshConfig() {
        return pushwooshConfig;
    }

    @Override
    public synchronized void onVendorChanged(final Vendor vendor) {
        pushwooshConfig = new PushwooshConfig(this, vendor);
    }

    /**
     * Creates the DataLoader on the first call; the lock keeps concurrent first calls from
     * building two.
     */
    public synchronized DataLoader getDataLoader() {
        if (dataLoader == null) {
            dataLoader = new DataLoader(this);
        }
        return dataLoader;
    }

    public CampaignTracker getCampaignTracker() {
        return campaignTracker;
    }

    public VendorPreferences getSdk() {
        return sdk;
    }
}
