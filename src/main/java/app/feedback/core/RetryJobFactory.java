/*
 * Kotlin function object that assembles a RetryJob when asked with a DiContainer. It takes the
 * application context from the held ServiceContext, fetches AppInfo, FeedbackApi,
 * FeedbackResubmissionService and ConnectivityMonitor from the container by class, and gets the
 * RetryQueueDB through its own getInstance call rather than the container.
 */
package app.feedback.core;

import android.content.Context;

import app.feedback.core.db.RetryQueueDB;
import util.device.ConnectivityMonitor;
import app.form.loader.RetryJob;
import app.form.loader.FeedbackApi;
import app.inject.DiContainer;

import com.usabilla.sdk.ubform.net.FeedbackResubmissionService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RetryJobFactory extends Lambda<RetryJob> implements Function1<DiContainer, RetryJob> {
  public final ServiceContext holder;

  public RetryJobFactory(ServiceContext holder) {
    super(1);
    this.holder = holder;
  }

  public final RetryJob invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    // The application context is used instead of holder.context itself, both for the job and for
    // the database lookup.
    Context applicationContext = this.holder.context.getApplicationContext();
    // Throws if getApplicationContext returned null, before any container lookup runs.
    Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
    AppInfo appInfo = (AppInfo) DiContainer.get$default($receiver, AppInfo.class);
    FeedbackApi feedbackApi = (FeedbackApi) DiContainer.get$default($receiver, FeedbackApi.class);
    FeedbackResubmissionService service =
        (FeedbackResubmissionService) DiContainer.get$default($receiver, FeedbackResubmissionService.class);
    RetryQueueDB retryQueueDB = RetryQueueDB.getInstance(this.holder.context.getApplicationContext());
    Intrinsics.checkExpressionValueIsNotNull(retryQueueDB, "RetryQueueDB.getInstance\u2026ntext.applicationContext)");
    return new RetryJob(applicationContext,
        appInfo,
        feedbackApi,
        service,
        retryQueueDB,
        (ConnectivityMonitor) DiContainer.get$default($receiver, ConnectivityMonitor.class));
  }
}
