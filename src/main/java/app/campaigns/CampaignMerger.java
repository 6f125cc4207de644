/*
 * Reconciles freshly fetched server campaigns with those stored for the app, once their targeting
 * options have arrived. It runs as the callback of the targeting-options request. It pairs each
 * server campaign with its targeting, then works out which stored campaigns need an update, which
 * server campaigns to insert and which stored campaigns to delete. It applies deletes, inserts and
 * updates in that order and then reports the re-read stored list through the parent handler's
 * callback. If the targeting request fails, it passes on the campaigns response it was built with.
 */
package app.campaigns;

import app.feedback.core.sdk.features.version.Version;
import app.targeting.Campaign;
import app.targeting.TargetingOptionsModel;
import app.feedback.core.sdk.response.Response;
import app.feedback.core.sdk.response.ResponseError;
import app.feedback.core.db.CampaignStore;
import app.feedback.core.db.CampaignTable;
import app.util.AppUtilsKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The three fields are fixed at construction: the raw server campaigns, the handler whose
 * repository, app id and callback are reused, and the campaigns response to forward on failure.
 */
public final class CampaignMerger extends Lambda implements Function1 {
    public final ArrayList serverCampaigns;
    public final CampaignRepository.FetchResponseHandler parentHandler;
    public final Response response;

    @Override
    public Object invoke(Object input) {
        Response responseTargetingOptions = (Response) input;

        if (responseTargetingOptions == null) {
            Intrinsics.checkNotNullParameter(null, "responseTargetingOptions");
            throw null;
        } else {
            if(responseTargetingOptions instanceof Response.SuccessResponse){
                ArrayList targetingOptions = (ArrayList) ((Response.SuccessResponse) responseTargetingOptions).data;
                // Campaigns whose targetingId matches no returned targeting option are dropped
                // here, so from this point they count as absent from the server.
                ArrayList serverCampaignsWithTargeting = this.parentHandler.repository.attachTargeting(
                        this.serverCampaigns, targetingOptions);

                CampaignRepository repository = this.parentHandler.repository;
                String appId = this.parentHandler.appId;
                // The stored campaigns are read once and reused by both the update scan and the
                // delete scan below, so both scans see the table as it was before any writes.
                Iterable dbCampaigns = repository.campaignDao.getCampaigns(appId);

                // Stored campaigns whose targeting changed on the server
                ArrayList<Campaign> serverCampaignsNeedUpdate = new ArrayList<>();
                // For each stored campaign, a linear search finds the first server campaign with
                // the same id; stored campaigns that the server no longer returns are skipped here
                // and handled by the delete scan.
                for (Campaign dbCampaign : (Iterable<Campaign>) dbCampaigns) {
                    Iterator serverCampaignIterator = serverCampaignsWithTargeting.iterator();
                    Object match;
                    do {
                        if (!serverCampaignIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = serverCampaignIterator.next();
                    } while (!Intrinsics.areEqual((Object) ((Campaign) match).id, (Object) dbCampaign.id));

                    Campaign serverCampaign = (Campaign) match;
                    if (serverCampaign != null) {
                        TargetingOptionsModel serverTargeting = serverCampaign.targeting;
                        // A server campaign whose targeting has no last_modified_at value is never
                        // marked for update, even if its rule changed.
                        if (serverTargeting != null) {
                            String serverLastModified = serverTargeting.lastModified;
                            if (serverLastModified != null) {
                                TargetingOptionsModel dbCampaignTargeting = dbCampaign.targeting;
                                String dbLastModified;
                                if (dbCampaignTargeting != null) {
                                    dbLastModified = dbCampaignTargeting.lastModified;
                                } else {
                                    dbLastModified = null;
                                }

                                // A stored campaign that has no timestamp always takes the server
                                // version.
                                if (dbLastModified == null) {
                                    serverCampaignsNeedUpdate.add(serverCampaign);
                                }

                                if (dbLastModified != null) {
                                    Version serverTime = AppUtilsKt.parseRfc3339(serverLastModified);
                                    Version dbTime = AppUtilsKt.parseRfc3339(dbLastModified);
                                    // The update happens only when the server time is strictly
                                    // newer. Equal or older timestamps leave the stored row
                                    // untouched, so the server version is not applied to it.
                                    if (serverTime.value > dbTime.value) {
                                        serverCampaignsNeedUpdate.add(serverCampaign);
                                    }
                                }
                            }
                        }
                    }
                }

                // Lookup collection for removing updated campaigns from the server list
                Collection campaignsToUpdate;
                // A hash set is built only when both lists are large enough for lookups to pay
                // off. contains() relies on Campaign equality, and these are the same objects
                // taken from the server list.
                if (serverCampaignsNeedUpdate instanceof Set || serverCampaignsWithTargeting.size() < 2
                        || serverCampaignsNeedUpdate.size() <= 2) {
                    // For example, with 5 server campaigns and 2 updates, the plain list is used;
                    // with 5 server campaigns and 3 updates, a HashSet is built.
                    campaignsToUpdate = serverCampaignsNeedUpdate;
                } else {
                    campaignsToUpdate = CollectionsKt.toHashSet((Iterable) serverCampaignsNeedUpdate);
                }

                // Server campaigns that are not updates of stored ones
                List serverCampaignsSorted;
                if (campaignsToUpdate.isEmpty()) {
                    // With no updates, every server campaign goes to the insert list, including
                    // ones already stored with unchanged targeting.
                    switch (serverCampaignsWithTargeting.size()) {
                        case 0:
                            serverCampaignsSorted = EmptyList.INSTANCE;
                            break;
                        case 1:
                            serverCampaignsSorted = AppUtilsKt.singletonList(serverCampaignsWithTargeting.get(0));
                            break;
                        default:
                            serverCampaignsSorted = new ArrayList(serverCampaignsWithTargeting);
                    }
                } else {
                    // Example: stored {A, B} and server {A with newer targeting, C} give updates
                    // {A}, inserts {C}, and deletions {B}.
                    ArrayList filtered = new ArrayList();
                    for (Object serverCampaign : serverCampaignsWithTargeting) {
                        if (!campaignsToUpdate.contains(serverCampaign)) {
                            filtered.add(serverCampaign);
                        }
                    }
                    serverCampaignsSorted = filtered;
                }

                // Stored campaigns no longer returned by the server
                ArrayList deleteCampaigns = new ArrayList();
                // Deletion matches by id against the targeted server list, so a stored campaign
                // whose server copy lost its targeting match is deleted too.
                for (Object item : dbCampaigns) {
                    Campaign dbCampaign = (Campaign) item;
                    Iterator serverCampaignIterator = serverCampaignsWithTargeting.iterator();
                    Object match;
                    do {
                        if (!serverCampaignIterator.hasNext()) {
                            match = null;
                            break;
                        }
                        match = serverCampaignIterator.next();
                    } while (!Intrinsics.areEqual((Object) ((Campaign) match).id, (Object) dbCampaign.id));

                    if (match == null) {
                        deleteCampaigns.add(item);
                    }
                }

                if (!deleteCampaigns.isEmpty()) {
                    CampaignStore campaignStore = repository.campaignDao;
                    // Only the ids are passed to the table, gathered in the same order as the
                    // stored rows.
                    Iterable campaignsToDelete = new ArrayList(deleteCampaigns);
                    CampaignTable table = campaignStore.table;
                    SQLiteDatabase database = campaignStore.database;
                    ArrayList<String> deleteIds = new ArrayList<>(AppUtilsKt.collectionSizeOrDefault(campaignsToDelete, 10));
                    for (Campaign campaign : (Iterable<Campaign>) campaignsToDelete) {
                        deleteIds.add(campaign.id);
                    }
                    table.deleteCampaigns(database, deleteIds);
                }

                // Writes run as delete, insert, update; each step is skipped when its list is
                // empty.
                if (!serverCampaignsSorted.isEmpty()) {
                    repository.campaignDao.insertCampaigns(appId, new ArrayList<Campaign>(serverCampaignsSorted));
                }

                if (!serverCampaignsNeedUpdate.isEmpty()) {
                    repository.campaignDao.updateCampaigns(appId, serverCampaignsNeedUpdate);
                }

                // The result is re-read from storage, so the callback sees the stored state after
                // all writes rather than the server list itself.
                ArrayList result = repository.campaignDao.getCampaigns(appId);
                this.parentHandler.callback.invoke(new Response.SuccessResponse(result));
            } else if(responseTargetingOptions instanceof Response.ErrorResponse){
                ResponseError error = ((Response.ErrorResponse) responseTargetingOptions).error;
                // A targeting failure forwards the campaigns response given at construction, the
                // successful one from FetchResponseHandler. The caller therefore receives the
                // untargeted server campaigns as a success, and storage is not touched.
                this.parentHandler.callback.invoke(this.response);
            }else{
                // Any Response that is neither a success nor an error is rejected.
                throw new NoWhenBranchMatchedException();
            }
        }

        return Unit.INSTANCE;
    }

    public CampaignMerger(ArrayList serverCampaigns,
                          CampaignRepository.FetchResponseHandler parentCallback, Response response) {
        super(1);
        this.serverCampaigns = serverCampaigns;
        this.parentHandler =  parentCallback;
        this.response = response;
    }
}
