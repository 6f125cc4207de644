/*
 * Picks the store-page info for the PlayStoreInfo binding, and the registrar's value wins when
 * present. Otherwise it builds a view intent for this app's store page on each call and flags
 * whether any installed app can handle it. The container argument itself is never used.
 */
package app.feedback.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The PlayStoreInfo binding: the one given at start-up, else the store page of this app,
 * available when some app on the device opens it.
 */
public final class PlayStoreInfoFactory extends Lambda<PlayStoreInfo> implements Function1<DiContainer, PlayStoreInfo> {
  public final ServiceRegistrar registrar;

  public PlayStoreInfoFactory(ServiceRegistrar registrar) {
    super(1);
    this.registrar = registrar;
  }

  public final PlayStoreInfo invoke(DiContainer $receiver) {
    if (this.registrar.playStoreInfo != null) {
      return this.registrar.playStoreInfo;
    }
    Context context = this.registrar.context;
    // The resource string is formatted with this app's package name, and the result is parsed as
    // the intent's data address.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
        String.format(context.getString(R.string.ub_playStore_prefix), context.getPackageName())));
    // resolveActivity returns null when no installed app handles the intent, so the flag is false
    // in that case while the intent is still kept.
    return new PlayStoreInfo(intent, intent.resolveActivity(context.getPackageManager()) != null);
  }
}
