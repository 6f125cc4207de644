package app.feedback.core;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The a.c.c.p binding: a started request queue with its cache in the app's cache folder.
 */
public final class RequestQueueFactory extends Lambda<a.c.c.p> implements Function1<DiContainer, a.c.c.p> {
  public final ServiceRegistrar registrar;

  public RequestQueueFactory(ServiceRegistrar registrar) {
    super(1);
    this.registrar = registrar;
  }

  public final a.c.c.p invoke(DiContainer $receiver) {
    File cacheDir = new File(this.registrar.context.getCacheDir(), "volley");
    a.c.c.p queue = new a.c.c.p(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
    queue.start();
    return queue;
  }
}
