/*
 * Stateless Kotlin function object that builds a RetryWorker from the container: it fetches
 * FeedbackApi, then CampaignStore, and passes both to the RetryWorker constructor. Holding no
 * state, the one INSTANCE serves every lookup.
 */
package app.feedback.core;

import app.feedback.core.db.CampaignStore;
import app.form.loader.FeedbackApi;
import app.form.loader.RetryWorker;
import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Needs both FeedbackApi and CampaignStore bindings. Resolving them also pulls in Sender, Marker
 * and SQLiteDatabase.
 */
public final class RetryWorkerFactory extends Lambda<RetryWorker> implements Function1<DiContainer, RetryWorker> {
  public static final RetryWorkerFactory INSTANCE = new RetryWorkerFactory();

  public RetryWorkerFactory() {
    super(1);
  }

  public final RetryWorker invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    FeedbackApi feedbackApi = (FeedbackApi)DiContainer.get$default($receiver, FeedbackApi.class);
    // ServiceRegistrar binds CampaignStore to a SingletonProvider around
    // CampaignStoreFactory.INSTANCE.
    CampaignStore store = (CampaignStore)DiContainer.get$default($receiver, CampaignStore.class);
    return new RetryWorker(feedbackApi, store);
  }
}
