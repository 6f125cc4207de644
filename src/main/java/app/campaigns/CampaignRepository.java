/*
 * Fetches an app's campaigns, using the network when the device is online and stored data when it
 * is not. Online, the work runs as a chain of callbacks. A GET for the campaign list is parsed by
 * CampaignsResponseCallback. FetchResponseHandler then requests targeting options for every
 * campaign's targeting id. TargetingOptionsCallback parses those options and hands them to
 * CampaignMerger, which updates storage and finally invokes the caller's callback. attachTargeting
 * pairs campaigns with their parsed targeting for the merger.
 */
package app.campaigns;

import app.targeting.Campaign;
import app.targeting.TargetingOptionsModel;
import app.feedback.core.sdk.network.ApiEndpoints;
import net.rentarex.HttpRequest;
import net.rentarex.VolleySender;
import app.feedback.core.sdk.response.Response;
import app.feedback.core.sdk.response.ResponseError;
import app.feedback.core.db.CampaignStore;
import app.util.AppUtilsKt;
import app.support.text.outline.StringBuilderFactory;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class CampaignRepository {
    public final CampaignApi service;
    public final CampaignStore campaignDao;


    /**
     * All three arguments must be non-null. When the device is offline, the callback runs before
     * this method returns. When it is online, the callback runs later from the request sender's
     * listener.
     */
    public final void fetchCampaigns(Context context, String appId,
            Function1<? super Response<? extends ArrayList<Campaign>>, Unit> callback) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (appId == null) {
            Intrinsics.checkNotNullParameter(null, "appId");
            throw null;
        } else if (callback == null) {
            Intrinsics.checkNotNullParameter(null, "callback");
            throw null;
        } else if (!AppUtilsKt.isDeviceOnline(context)) {
            // Offline results are always reported as a success, even when nothing is stored.
            ArrayList<Campaign> campaigns = this.campaignDao.getCampaigns(appId);
            callback.invoke(new Response.SuccessResponse<>(campaigns));
        } else {
            CampaignApi service = this.service;

            FetchResponseHandler responseHandler = new FetchResponseHandler(this, appId, callback);
            ApiEndpoints endpoints = (ApiEndpoints) service.endpoints;
            String baseUrl = endpoints.baseUrl;
            String campaignsPath = endpoints.campaignsPath;
            Object[] formatArgs = {appId};
            // The campaigns path is a format string whose placeholder receives the app id; the
            // result is appended to the base URL as it is.
            String path = String.format(campaignsPath, Arrays.copyOf(formatArgs, formatArgs.length));
            String url = baseUrl + path;
            HttpRequest request = endpoints.requestFactory.get(url);
            CampaignsResponseCallback responseCallback = new CampaignsResponseCallback(service, responseHandler, appId, request);
            ((VolleySender) service.requestSender).send(request, responseCallback);
        }
    }

    /**
     * This handler holds the repository, the app id and the caller's callback so that
     * CampaignMerger can reach them after the second request.
     */
    static final class FetchResponseHandler extends Lambda implements Function1 {
        final CampaignRepository repository;
        final String appId;
        final Function1 callback;

        FetchResponseHandler(CampaignRepository repository, String appId, Function1 callback) {
            super(1);
            this.repository = repository;
            this.appId = appId;
            this.callback = callback;
        }

        @Override
        public Object invoke(Object input) {
            Response responseCampaigns = (Response) input;
            if (responseCampaigns == null) {
                Intrinsics.checkNotNullParameter(null, "responseCampaigns");
                throw null;
            } else {
                if(responseCampaigns instanceof Response.SuccessResponse){
                    ArrayList campaigns = (ArrayList) ((Response.SuccessResponse) responseCampaigns).data;
                    // A non-empty list needs a second request for targeting. An empty list skips
                    // that request and storage entirely.
                    if((campaigns).isEmpty() != true){
                        Collection targetingIdList = new ArrayList(
                                AppUtilsKt.collectionSizeOrDefault(campaigns, 10));
                        Iterator campaignIterator = campaigns.iterator();

                        while(campaignIterator.hasNext()) {
                            // Ids are collected in campaign order, and duplicates and nulls are
                            // kept as they are.
                            targetingIdList.add(((Campaign) campaignIterator.next()).targetingId);
                        }

                        Iterable targetingIds = new ArrayList<>(targetingIdList);
                        CampaignApi service = repository.service;
                        CampaignMerger serverResponseCallback = new CampaignMerger(campaigns,this,responseCampaigns);
                        ApiEndpoints endpoints = (ApiEndpoints) service.endpoints;
                        String url = endpoints.baseUrl + endpoints.targetingOptionsPath;
                        // Every targeting id becomes an ids[] query parameter
                        int index = 0;
                        // Example: a targeting path "/t" with ids a and b yields baseUrl +
                        // "/t?ids[]=a&ids[]=b"; the first id uses "?" and the rest use "&".
                        for (Object item : targetingIds) {
                            int nextIndex = index + 1;
                            // This guards the int counter against overflow past Integer.MAX_VALUE
                            // items.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            String targetingId = (String) item;
                            url = StringBuilderFactory.appendToString(StringBuilderFactory.newBuilder(url),
                                    index != 0 ? "&ids[]=" : "?ids[]=", targetingId);
                            index = nextIndex;
                        }
                        HttpRequest request = endpoints.requestFactory.get(url);
                        // The merger is built with the original campaigns response, which it
                        // forwards if this targeting request fails.
                        TargetingOptionsCallback targetingCallback = new TargetingOptionsCallback(serverResponseCallback, request);
                        ((VolleySender) service.requestSender).send(request, targetingCallback);

                    }else{
                        // The empty server list goes straight back to the caller, and stored
                        // campaigns are neither read nor deleted.
                        callback.invoke(new Response.SuccessResponse(campaigns));
                    }
                }else if(responseCampaigns instanceof Response.ErrorResponse){
                    ResponseError error = ((Response.ErrorResponse) responseCampaigns).error;
                    // A campaigns error reaches the caller unchanged, and no targeting request is
                    // made.
                    callback.invoke(responseCampaigns);
                }else{
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Returns new campaigns in input order. Each one carries the first targeting option whose
     * identifier equals its targetingId. Campaigns with no matching option are left out, so the
     * result can be shorter than the input. Each campaign rescans the whole options list.
     */
    public final ArrayList<Campaign> attachTargeting(ArrayList<Campaign> campaigns, ArrayList<TargetingOptionsModel> targetingOptions) {
        ArrayList result = new ArrayList();
        Iterator campaignIterator = campaigns.iterator();

        while(campaignIterator.hasNext()) {
            Campaign campaign = (Campaign)campaignIterator.next();
            Iterator targetingIterator = targetingOptions.iterator();

            Object element;
            do {
                if (!targetingIterator.hasNext()) {
                    element = null;
                    break;
                }

                element = targetingIterator.next();
            } while(!Intrinsics.areEqual((Object)((TargetingOptionsModel)element).identifier,
                    (Object)campaign.targetingId));

            TargetingOptionsModel targeting = (TargetingOptionsModel)element;
            if (targeting != null) {
                String id = campaign.id;
                String appId = campaign.appId;
                String targetingIdentifier = campaign.targetingId;
                String name = campaign.name;
                String description = campaign.description;
                String config = campaign.config;
                // The copy keeps the campaign's id, app id, targeting id, name, description and
                // config, and adds the matched targeting.
                Campaign newCampaign = campaign.copyWithTargeting(id, appId, 0, targetingIdentifier, name,
                        description, config, targeting);

                result.add(newCampaign);
            }
        }

        return result;
    }

    public CampaignRepository(CampaignApi service, CampaignStore dao) {
        if (service == null) {
            Intrinsics.checkNotNullParameter(null, "service");
            throw null;
        } else if (dao == null) {
            Intrinsics.checkNotNullParameter(null, "dao");
            throw null;
        } else {
            this.service = service;
            this.campaignDao = dao;
        }
    }
}
