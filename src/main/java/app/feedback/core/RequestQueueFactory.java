/*
 * Builds the RequestQueue binding from three parts: a disk cache in the app's cache directory, a
 * network over HttpURLConnection through HurlStack, and then start().
 */
package app.feedback.core;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import app.inject.DiContainer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The RequestQueue binding: a started request queue with its cache in the app's cache folder.
 */
public final class RequestQueueFactory extends Lambda<RequestQueue> implements Function1<DiContainer, RequestQueue> {
  public final ServiceRegistrar registrar;

  public RequestQueueFactory(ServiceRegistrar registrar) {
    super(1);
    this.registrar = registrar;
  }

  public final RequestQueue invoke(DiContainer $receiver) {
    // A "volley" subfolder keeps these cache files apart from everything else in the cache
    // directory.
    File cacheDir = new File(this.registrar.context.getCacheDir(), "volley");
    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
    // start() launches the queue's dispatcher threads; an unstarted queue would accept requests
    // but never run them.
    queue.start();
    return queue;
  }
}
