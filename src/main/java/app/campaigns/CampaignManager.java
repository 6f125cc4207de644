/*
 * Loads the app's campaigns into the event engine at start-up. initialize marks the idling
 * resource busy, then asks the repository for campaigns. A one-shot handler then either replaces
 * the engine's campaign list and notifies the listener, or logs the error. Both paths mark the
 * resource idle and log completion. The listener is held only weakly, so it is notified only if it
 * is still reachable when the response arrives.
 */
package app.campaigns;

import app.feedback.core.AppInfo;
import app.feedback.core.CampaignsListener;
import app.feedback.core.PlayStoreInfo;
import app.targeting.CampaignList;
import app.feedback.core.sdk.response.Response;
import app.feedback.core.sdk.response.ResponseError;
import util.device.DebugFlags;

import android.content.Context;
import android.util.Log;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CampaignManager {
    public final CampaignList eventEngine;
    public final CampaignRepository store;

    public final CampaignsIdlingResource idlingResource;
    public final AppInfo appInfo;

    /**
     * Each of the five arguments must be non-null. The checks run in argument order, so the
     * failure names the first null argument.
     */
    public CampaignManager(CampaignList eventEngine, CampaignRepository store, SubmissionManager submissionManager, AppInfo appInfo, PlayStoreInfo playStoreInfo){
        if (eventEngine == null) {
            Intrinsics.checkNotNullParameter(null, "eventEngine");
            throw null;
        } else {
            if (store == null) {
                Intrinsics.checkNotNullParameter(null, "store");
                throw null;
            } else {
                if (submissionManager == null) {
                    Intrinsics.checkNotNullParameter(null, "submissionManager");
                    throw null;
                } else {
                    if (appInfo == null) {
                        Intrinsics.checkNotNullParameter(null, "appInfo");
                        throw null;
                    } else {
                        if (playStoreInfo == null) {
                            Intrinsics.checkNotNullParameter(null, "playStoreInfo");
                            throw null;
                        } else {
                            this.eventEngine = eventEngine;
                            this.store = store;
                            this.appInfo = appInfo;
                            // Each manager gets its own idling resource, and initialize is where
                            // its busy and idle calls are made.
                            this.idlingResource = new CampaignsIdlingResource("campaigns download");
                        }
                    }
                }
            }
        }
    }

    /**
     * context must be non-null, while listener may be null, in which case nobody is notified. Each
     * call starts a new fetch, and its result again replaces the engine's list.
     */
    public final void initialize(Context context, final CampaignsListener listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        // The weak reference lets the listener be garbage-collected while the request is in
        // flight; the handler then skips notification.
        WeakReference<CampaignsListener> listenerRef = new WeakReference<CampaignsListener>(listener);

        final class InitResponseHandler extends Lambda implements Function1 {
            public InitResponseHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object input) {
                Response response = (Response) input ;
                if (response == null) {
                    Intrinsics.checkNotNullParameter(null, "response");
                    throw null;
                } else {
                    if(response instanceof Response.SuccessResponse){
                        ArrayList campaigns = (ArrayList) ((Response.SuccessResponse) response).data;
                        // Clearing and then adding replaces the contents of the engine's existing
                        // list in place, so anything holding that same list sees the new
                        // campaigns; an empty result leaves the list empty.
                        eventEngine.getCampaigns().clear();
                        eventEngine.getCampaigns().addAll(campaigns);

                        // The listener is looked up only now, at response time, so a listener
                        // collected in the meantime is silently skipped.
                        CampaignsListener currentListener = listenerRef.get();
                        if(currentListener!=null){
                            currentListener.onCampaignsLoaded();
                        }

                        // The resource is set idle here on success, and below on an error response.
                        idlingResource.setIdle();
                    }else if(response instanceof Response.ErrorResponse){
                        // The error must carry a message; if the message is null, the null check
                        // fails before setIdle is reached, so the resource stays busy.
                        ResponseError error = ((Response.ErrorResponse) response).error;
                        String errorMessage = error.message;
                        if(errorMessage==null){
                            Intrinsics.checkNotNullParameter(null, "errorMessage");
                            throw null;
                        }
                        if(DebugFlags.loggingEnabled){
                            Log.e("UBError", errorMessage);
                        }
                        idlingResource.setIdle();
                    }else{
                        // Any Response that is neither a success nor an error is rejected.
                        throw new NoWhenBranchMatchedException();
                    }

                    // This is reached after both the success and the error branch, so completion
                    // is logged even when loading failed.
                    if(DebugFlags.loggingEnabled){
                        Log.i("UBInfo", "SDK finished initializing");
                    }

                    return Unit.INSTANCE;
                }
            }
        }

        // When the device is offline, the repository invokes this handler before the call returns,
        // so the resource is set busy first.
        idlingResource.setBusy();
        this.store.fetchCampaigns(context, this.appInfo.id, new InitResponseHandler());
    }
}
