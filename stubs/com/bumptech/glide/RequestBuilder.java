// Stand-in for Glide's com.bumptech.glide.RequestBuilder: loads its model (Uri, file, http(s) URL, path or resource id) into an ImageView with the framework, placeholder first, decoding off the main thread and posting the bitmap back.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> {

    private static final String TAG = "ImageLoad";

    /**
     * Loads have no memory or disk cache, so every into() reads and decodes the image again,
     * whereas Glide caches both by default.
     */
    private static final ExecutorService LOADERS = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "image-load");
        thread.setDaemon(true);
        return thread;
    });

    // The latest load started for each view, so an older one finishing later is dropped. Main thread only.
    private static final Map<ImageView, Object> CURRENT = new WeakHashMap<>();

    /** The model to load. */
    public Object model;
    /** Whether a model was set; into() requires it. */
    public boolean isModelSet;

    private final Context context;
    private int placeholderId;
    private int overrideWidth = -1;
    private int overrideHeight = -1;
    private boolean centerCrop;

    RequestBuilder(Context context) {
        this.context = context;
    }

    /** Takes over the options that are set. */
    public RequestBuilder<TranscodeType> apply(RequestOptions options) {
        if (options.placeholderId != 0) {
            placeholderId = options.placeholderId;
        }
        if (options.overrideWidth > 0 && options.overrideHeight > 0) {
            overrideWidth = options.overrideWidth;
            overrideHeight = options.overrideHeight;
        }
        centerCrop |= options.centerCrop;
        return this;
    }

    /** Shows the placeholder, then the loaded image unless another load for the view started meanwhile. Main thread only. */
    public void into(ImageView view) {
        // Glide's into also throws unless it is called on the main thread, but this stub does not
        // check the thread.
        if (!isModelSet) {
            throw new IllegalArgumentException("You must set a model before loading into a view");
        }
        if (centerCrop) {
            // Only the view's scale type changes, whereas Glide's centerCrop crops and scales the
            // bitmap itself.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        } else {
            view.setImageDrawable(null);
        }
        final Object token = new Object();
        CURRENT.put(view, token);
        final Object model = this.model;
        if (model == null) {
            return;
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = overrideWidth > 0 ? overrideWidth : view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        final int height = overrideHeight > 0 ? overrideHeight : view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        final Context appContext = context;
        final Handler main = new Handler(Looper.getMainLooper());
        LOADERS.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = decode(appContext, model, width, height);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Could not load image " + model, e);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                // A superseded load still decodes in full and is only dropped here, whereas Glide
                // cancels the view's earlier request when a new one starts.
                if (CURRENT.get(view) == token) {
                    CURRENT.remove(view);
                    if (result != null) {
                        view.setImageBitmap(result);
                    }
                }
            });
        });
    }

    /** Reads the model's bytes and decodes them, sampled down by powers of two while still at least the target size. */
    private static Bitmap decode(Context context, Object model, int width, int height) throws IOException {
        byte[] data;
        try (InputStream in = open(context, model)) {
            data = in.readAllBytes();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + model);
        }
        return bitmap;
    }

    private static InputStream open(Context context, Object model) throws IOException {
        if (model instanceof File) {
            return new FileInputStream((File) model);
        }
        Uri uri;
        if (model instanceof Uri) {
            uri = (Uri) model;
        } else {
            String text = model.toString();
            if (text.startsWith("/")) {
                return new FileInputStream(text);
            }
            uri = Uri.parse(text);
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        }
        // content://, file:// and android.resource:// Uris.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No content for " + uri);
        }
        return in;
    }
}
