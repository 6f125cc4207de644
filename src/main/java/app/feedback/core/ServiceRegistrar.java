/*
 * Kotlin function object run against a BindingMap to register services keyed by class. Each of the
 * eight entries wraps a factory in a SingletonProvider instead of calling it, so invoke itself
 * builds none of the services. Six factories are handed this registrar, which carries the context,
 * appKey, playStoreInfo and sender given to the constructor; WritableDatabaseProvider, for one,
 * reads its context. The CampaignStore and Marker entries use shared INSTANCE factories that take
 * no registrar.
 */
package app.feedback.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.feedback.core.db.CampaignStore;
import app.inject.BindingMap;
import app.inject.SingletonProvider;
import app.rules.marker.Marker;
import com.android.volley.RequestQueue;
import net.rentarex.RequestBuilder;
import net.rentarex.Sender;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class ServiceRegistrar extends Lambda<Unit> implements Function1<BindingMap, Unit> {
  public final Context context;
  public final String appKey;
  public final PlayStoreInfo playStoreInfo;
  /**
   * May be null. SenderFactory then builds a VolleySender instead.
   */
  public final Sender sender;

  /**
   * Always returns Unit; its whole effect is the puts into $receiver.bindings.
   */
  public Unit invoke(BindingMap $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    RequestQueueFactory requestQueueFactory = new RequestQueueFactory(this);
    // SenderFactory reads this binding only when no sender was supplied.
    $receiver.bindings.put(RequestQueue.class, new SingletonProvider<>(requestQueueFactory));
    AppInfoLoader appInfoFactory = new AppInfoLoader(this);
    $receiver.bindings.put(AppInfo.class, new SingletonProvider<>(appInfoFactory));
    PlayStoreInfoFactory playStoreInfoFactory = new PlayStoreInfoFactory(this);
    $receiver.bindings.put(PlayStoreInfo.class, new SingletonProvider<>(playStoreInfoFactory));
    WritableDatabaseProvider databaseProvider = new WritableDatabaseProvider(this);
    $receiver.bindings.put(SQLiteDatabase.class, new SingletonProvider<>(databaseProvider));
    $receiver.bindings.put(CampaignStore.class, new SingletonProvider<>(CampaignStoreFactory.INSTANCE));
    $receiver.bindings.put(Sender.class, new SingletonProvider<>(new SenderFactory(this)));
    $receiver.bindings.put(RequestBuilder.class, new SingletonProvider<>(new RequestBuilderFactory(this)));
    // Marker is bound to the shared SubmissionDispatcherFactory.INSTANCE, which receives no
    // registrar.
    $receiver.bindings.put(Marker.class, new SingletonProvider<>(SubmissionDispatcherFactory.INSTANCE));
    return Unit.INSTANCE;
  }

  public ServiceRegistrar(
      Context context,
      String appKey,
      PlayStoreInfo playStoreInfo,
      Sender sender) {
    // Arity 1: the function takes one BindingMap.
    super(1);
    this.context = context;
    this.appKey = appKey;
    this.playStoreInfo = playStoreInfo;
    this.sender = sender;
  }
}
