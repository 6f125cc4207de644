package app.image.task.source;

import imaging.model.ImageRecord;
import imaging.model.ImageVariant;
import app.image.task.Priority;

import app.net.a0;
import app.net.b0;
import app.net.g0;
import app.net.y;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import nl.velnetro.albumprinter.CordovaApp;

/**
 * Downloads the source to a cache file, then runs the same import steps as a local file.
 */
public class DownloadTask extends LocalFileTask {
    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    /**
     * Hook for the URL to fetch. DataUrlTask overrides it.
     */
    public String sourcePath(ImageRecord image) {
        return image.sourceUrl;
    }

    public void download(String sourcePath, File target) throws IOException {

        y.b_2 builder = new y.b_2();
        builder.b(30L, TimeUnit.SECONDS);
        builder.a(5L, TimeUnit.SECONDS);

        y client = new y(builder);

        b0.a_2 reqBuilder = new b0.a_2();
        reqBuilder.a(sourcePath);

        b0 request = reqBuilder.a();

        g0 response = ((a0) client.a(request)).b();

        // A non-success response becomes an IOException, reported as ERROR_GENERAL.
        if (!response.j()) {
            response.h.close();
            throw new IOException("Cannot download " + sourcePath + ": HTTP " + response.d + " " + response.e);
        }

        try (FileOutputStream stream = new FileOutputStream(target);
             InputStream responseStream = response.h.j()) {

            com.google.api.client.util.IOUtils.copy(responseStream, stream);
        }

        if (target.length() < response.h.m()) {
            throw new IOException("Incomplete download");
        }
    }

    @Override
    public void execute() {
        // A random name keeps concurrent tasks from sharing a file. It is deleted in finally
        // whether or not the import succeeded, because the attachments already hold the bytes.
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
