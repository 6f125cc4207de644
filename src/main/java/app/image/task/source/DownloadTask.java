/*
 * Imports an image over HTTP. execute downloads the address from sourcePath into a randomly named
 * cache file and runs the same read, validate, scale-and-store and markSuccess steps as a local
 * file. It reports any exception and deletes the copy afterwards. Subclasses change only where the
 * bytes come from, by overriding sourcePath.
 */
package app.image.task.source;

import imaging.model.ImageRecord;
import imaging.model.ImageVariant;
import app.image.task.Priority;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import nl.velnetro.albumprinter.CordovaApp;

public class DownloadTask extends LocalFileTask {
    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    public String sourcePath(ImageRecord image) {
        return image.sourceUrl;
    }

    public void download(String sourcePath, File target) throws IOException {

        // A new client is built for each call, with 5 seconds to connect and 30 seconds between
        // reads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.connectTimeout(5L, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();

        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(sourcePath);

        Request request = reqBuilder.build();

        Response response = client.newCall(request).execute();

        // A non-2xx reply closes the body and fails with the HTTP code and message, so reportError
        // records ERROR_GENERAL.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Cannot download " + sourcePath + ": HTTP " + response.code() + " " + response.message());
        }

        try (FileOutputStream stream = new FileOutputStream(target);
             InputStream responseStream = response.body().byteStream()) {

            com.google.api.client.util.IOUtils.copy(responseStream, stream);
        }

        // Catches a truncated body. contentLength is -1 when the server sends no length, so the
        // check then passes.
        if (target.length() < response.body().contentLength()) {
            throw new IOException("Incomplete download");
        }
    }

    @Override
    public void execute() {
        File target = new File(app.getCacheDir(), UUID.randomUUID().toString());
        try {
            download(sourcePath(image), target);
            String fpath = target.getAbsolutePath();
            readExifMetadata(fpath);
            validateRecord();
            scaleAndStore(fpath);
            markSuccess();
        } catch (Exception e) {
            reportError(e);
        } finally {
            target.delete();
        }
    }

    public DownloadTask(CordovaApp app, ImageRecord image, List<ImageVariant> variants) {
        super(app, image, variants);
    }
}
