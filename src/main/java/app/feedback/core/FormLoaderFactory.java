/*
 * Container factory for FormLoader; the shared stateless INSTANCE resolves three bindings and
 * hands them to the loader's constructor.
 */
package app.feedback.core;

import app.form.loader.FormLoader;
import app.form.loader.RetryWorker;
import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the FormLoader. The RetryWorker chain resolves first, then AppInfo and PlayStoreInfo, all
 * from the same container.
 */
public final class FormLoaderFactory extends Lambda<FormLoader> implements Function1<DiContainer, FormLoader> {
  public static final FormLoaderFactory INSTANCE = new FormLoaderFactory();

  public FormLoaderFactory() {
    super(1);
  }

  public final FormLoader invoke(DiContainer $receiver) {
    Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
    // Each lookup is its own statement, so a lookup that throws leaves the later ones unresolved
    // and no loader is built.
    RetryWorker worker = (RetryWorker)DiContainer.get$default($receiver, RetryWorker.class);
    AppInfo appInfo = (AppInfo)DiContainer.get$default($receiver, AppInfo.class);
    PlayStoreInfo playStoreInfo = (PlayStoreInfo)DiContainer.get$default($receiver, PlayStoreInfo.class);
    return new FormLoader(worker, appInfo, playStoreInfo);
  }
}
