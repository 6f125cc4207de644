/*
 * Extends the base registrar with one SessionFlag per instance and adds the form-path bindings to
 * the same BindingMap the base fills. FeedbackApiFactory and RetryJobFactory receive this
 * instance, so they read its flag and registrar values when the container builds them. The other
 * factories are shared INSTANCE objects. Every binding is wrapped in a SingletonProvider before it
 * is put.
 */
package app.feedback.core;

import android.content.Context;

import app.feedback.core.db.RetryQueueDB;
import app.form.loader.FormLoader;
import app.form.loader.RetryJob;
import app.form.loader.FeedbackApi;
import app.form.loader.RetryWorker;
import app.inject.BindingMap;
import app.inject.SingletonProvider;
import com.usabilla.sdk.ubform.net.FeedbackResubmissionService;
import net.rentarex.Sender;
import util.device.ConnectivityMonitor;

import kotlin.Unit;

/**
 * The registrar that start-up runs: the session flag of this run beside the registrar's values,
 * and the bindings of the form path (loading, submitting and resubmitting feedback) after the
 * registrar's own.
 */
public final class ServiceContext extends ServiceRegistrar {
  /**
   * One flag per ServiceContext; FeedbackModule creates a new ServiceContext on each initialize,
   * so the flag starts fresh each time.
   */
  public final SessionFlag sessionFlag = new SessionFlag();

  public ServiceContext(Context context, String appKey, PlayStoreInfo playStoreInfo, Sender sender) {
    super(context, appKey, playStoreInfo, sender);
  }

  @Override
  public Unit invoke(BindingMap $receiver) {
    super.invoke($receiver);
    $receiver.bindings.put(FeedbackApi.class, new SingletonProvider<>(new FeedbackApiFactory(this)));
    $receiver.bindings.put(RetryWorker.class, new SingletonProvider<>(RetryWorkerFactory.INSTANCE));
    $receiver.bindings.put(FormLoader.class, new SingletonProvider<>(FormLoaderFactory.INSTANCE));
    $receiver.bindings.put(ConnectivityMonitor.class, new SingletonProvider<>(ConnectivityMonitorFactory.INSTANCE));
    $receiver.bindings.put(FeedbackResubmissionService.class, new SingletonProvider<>(ResubmissionServiceFactory.INSTANCE));
    $receiver.bindings.put(RetryJob.class, new SingletonProvider<>(new RetryJobFactory(this)));
    return Unit.INSTANCE;
  }
}
