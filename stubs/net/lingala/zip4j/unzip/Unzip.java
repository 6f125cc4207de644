// Stand-in for zip4j 1.3's Unzip (net.lingala.zip4j.unzip.Unzip): extracts archive entries through java.util.zip.ZipFile.
package net.lingala.zip4j.unzip;

import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.exception.ZipException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Unzip {
    /** The archive to extract from. */
    public final ZipModel zipModel;

    public Unzip(ZipModel zipModel) {
        this.zipModel = zipModel;
    }

    /**
     * Extracts the given file headers (FileHeader) under outPath, keeping their paths. unzipParameters is
     * accepted for the call shape and not used. The monitor counts compressed bytes and is ready again at the end.
     */
    public void initExtractAll(ArrayList<?> fileHeaders, Object unzipParameters, ProgressMonitor progressMonitor, String outPath)
            throws ZipException {
        try (ZipFile zip = new ZipFile(zipModel.zipFile)) {
            // cancelAllTasks is not checked between entries here, whereas zip4j stops extracting
            // once it is set.
            for (Object item : fileHeaders) {
                FileHeader header = (FileHeader) item;
                ZipEntry entry = zip.getEntry(header.fileName);
                if (entry == null) {
                    throw new ZipException("file header not found in zip file: " + header.fileName);
                }
                File target = new File(outPath, header.fileName);
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
                // Only the modification time is restored here, while zip4j also applies the
                // entry's stored file attributes.
                if (entry.getTime() != -1) {
                    target.setLastModified(entry.getTime());
                }
                progressMonitor.updateWorkCompleted((int) Math.min(Integer.MAX_VALUE, Math.max(0, entry.getCompressedSize())));
            }
        } catch (IOException e) {
            throw new ZipException(e);
        } finally {
            progressMonitor.state = ProgressMonitor.STATE_READY;
        }
    }
}
