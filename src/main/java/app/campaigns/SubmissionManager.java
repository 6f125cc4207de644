/*
 * Validates the dependencies needed for submissions. The constructor only checks that its four
 * arguments are non-null and fails fast on the first null one, in argument order.
 */
package app.campaigns;

import android.content.Context;

import app.feedback.core.AppInfo;
import util.device.ConnectivityMonitor;
import kotlin.jvm.internal.Intrinsics;

public final class SubmissionManager {

    /**
     * Any null argument stops construction, so an instance exists only when all four arguments
     * were supplied.
     */
    public SubmissionManager(Context context, AppInfo appInfo, CampaignApi service, ConnectivityMonitor payloadGenerator) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            if (appInfo == null) {
                Intrinsics.checkNotNullParameter(null, "appInfo");
                throw null;
            } else {
                if (service == null) {
                    Intrinsics.checkNotNullParameter(null, "service");
                    throw null;
                } else {
                    if (payloadGenerator == null) {
                        Intrinsics.checkNotNullParameter(null, "payloadGenerator");
                        throw null;
                    }
                }
            }
        }
    }
}
