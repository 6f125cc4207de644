package app.campaigns;

import android.content.Context;

import app.feedback.core.AppInfo;
import util.device.ConnectivityMonitor;
import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor only validates its arguments and stores none of them.
 */
public final class SubmissionManager {

    /**
     * All four arguments must be non-null. The first null one, in parameter order, throws.
     */
    public SubmissionManager(Context context, AppInfo appInfo, CampaignApi service, ConnectivityMonitor payloadGenerator) {
        if (context == null) {
            Intrinsics.throwParameterIsNullException("context");
            throw null;
        } else {
            if (appInfo == null) {
                Intrinsics.throwParameterIsNullException("appInfo");
                throw null;
            } else {
                if (service == null) {
                    Intrinsics.throwParameterIsNullException("service");
                    throw null;
                } else {
                    if (payloadGenerator == null) {
                        Intrinsics.throwParameterIsNullException("payloadGenerator");
                        throw null;
                    }
                }
            }
        }
    }
}
