// Stand-in for zip4j's Unzip (obfuscated name h.a.a.g.b_2): extracts archive entries through java.util.zip.ZipFile.
package h.a.a.g;

import h.a.a.e.e_2;
import h.a.a.e.k_2;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class b_2 {
    /** The archive to extract from. */
    public final k_2 a_5;

    public b_2(k_2 zipModel) {
        this.a_5 = zipModel;
    }

    /**
     * Extracts the given file headers (h.a.a.e.e_2) under outPath, keeping their paths. unzipParameters is
     * accepted for the call shape and not used. The monitor counts compressed bytes and is ready again at the end.
     */
    public void a(ArrayList<?> fileHeaders, Object unzipParameters, h.a.a.f.a_2 progressMonitor, String outPath)
            throws h.a.a.c.a_2 {
        try (ZipFile zip = new ZipFile(a_5.zipFile)) {
            for (Object item : fileHeaders) {
                e_2 header = (e_2) item;
                ZipEntry entry = zip.getEntry(header.p);
                if (entry == null) {
                    throw new h.a.a.c.a_2("file header not found in zip file: " + header.p);
                }
                File target = new File(outPath, header.p);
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
                if (entry.getTime() != -1) {
                    target.setLastModified(entry.getTime());
                }
                progressMonitor.b((int) Math.min(Integer.MAX_VALUE, Math.max(0, entry.getCompressedSize())));
            }
        } catch (IOException e) {
            throw new h.a.a.c.a_2(e);
        } finally {
            progressMonitor.a = 0;
        }
    }
}
