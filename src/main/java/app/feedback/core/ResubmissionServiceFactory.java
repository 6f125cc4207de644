/*
 * Stateless Kotlin function object that null-checks the given DiContainer and returns a newly
 * constructed FeedbackResubmissionService on every call; INSTANCE is one shared copy.
 */
package app.feedback.core;

import app.inject.DiContainer;

import com.usabilla.sdk.ubform.net.FeedbackResubmissionService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResubmissionServiceFactory extends Lambda<FeedbackResubmissionService> implements Function1<DiContainer, FeedbackResubmissionService> {
  public static final ResubmissionServiceFactory INSTANCE =
      new ResubmissionServiceFactory();

  public ResubmissionServiceFactory() {
    // 1 is the function's arity, matching its single DiContainer parameter.
    super(1);
  }

  public final FeedbackResubmissionService invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    return new FeedbackResubmissionService();
  }
}
