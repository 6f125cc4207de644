/*
 * A one-argument function that the DI container calls to create a CampaignStore. It keeps no
 * state, so the shared INSTANCE can be reused wherever this factory is needed.
 */
package app.feedback.core;

import android.database.sqlite.SQLiteDatabase;

import app.feedback.core.db.CampaignStore;
import app.feedback.core.db.CampaignTable;
import app.feedback.core.db.RetryPolicy;
import util.device.TargetingOptionsSerializer;
import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the CampaignStore binding around the container's SQLiteDatabase, so that binding must be
 * registered in the same container.
 */
public final class CampaignStoreFactory extends Lambda<CampaignStore> implements Function1<DiContainer, CampaignStore> {
  public static final CampaignStoreFactory INSTANCE = new CampaignStoreFactory();

  public CampaignStoreFactory() {
    // The 1 is the function's arity, matching the single container argument of Function1.
    super(1);
  }

  /**
   * Only the database is looked up; the table, policy and serializer are shared INSTANCE
   * singletons.
   */
  public final CampaignStore invoke(DiContainer $receiver) {
    // A null receiver throws here, naming "$receiver", before any lookup is attempted.
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    return new CampaignStore(
        (SQLiteDatabase) DiContainer.get$default($receiver, SQLiteDatabase.class),
        CampaignTable.INSTANCE,
        RetryPolicy.INSTANCE,
        TargetingOptionsSerializer.INSTANCE);
  }
}
