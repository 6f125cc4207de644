// Stand-in for zip4j's ZipFile (obfuscated name h.a.a.a.c_2): reads an archive's entries and adds files to it through java.util.zip.
package h.a.a.a;

import h.a.a.e.b_2;
import h.a.a.e.e_2;
import h.a.a.e.k_2;
import h.a.a.e.l_2;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class c_2 {
    private final File file;
    private String password;

    /** The archive as last read, or null until it is read. */
    public k_2 c;
    /** Whether some entry is encrypted. */
    public boolean d;
    /** Progress of the running task. */
    public h.a.a.f.a_2 e = new h.a.a.f.a_2();
    /** Whether extraction runs in its own thread. */
    public boolean f;

    /** The archive need not exist yet. */
    public c_2(String zipFile) throws h.a.a.c.a_2 {
        if (zipFile == null || zipFile.trim().isEmpty()) {
            throw new h.a.a.c.a_2("Input zip file parameter is null or empty");
        }
        this.file = new File(zipFile);
    }

    /** readZipInfo: reads the entries into c. */
    public void a() throws h.a.a.c.a_2 {
        if (!file.exists()) {
            throw new h.a.a.c.a_2("zip file does not exist");
        }
        if (!file.canRead()) {
            throw new h.a.a.c.a_2("no read access for the input zip file");
        }
        ArrayList<e_2> headers = new ArrayList<>();
        try (ZipFile zip = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                e_2 header = new e_2();
                header.p = entry.getName();
                header.i = entry.getCompressedSize();
                header.f = dosTime(entry.getTime());
                headers.add(header);
            }
        } catch (IOException ex) {
            throw new h.a.a.c.a_2(ex);
        }
        b_2 centralDirectory = new b_2();
        centralDirectory.a = headers;
        k_2 model = new k_2(file.getPath());
        model.c = centralDirectory;
        c = model;
    }

    /** setPassword: kept for encrypted entries, which java.util.zip cannot read anyway. */
    public void a(String password) throws h.a.a.c.a_2 {
        if (password == null) {
            throw new NullPointerException("password");
        }
        if (c == null) {
            a();
        }
        this.password = password;
    }

    /**
     * addFile: adds the file at the top of the archive, replacing an entry of the same name; the archive is
     * created when missing. Compression method 0 stores, 8 deflates at level c.
     */
    public void a(File source, l_2 parameters) throws h.a.a.c.a_2 {
        if (source == null || !source.exists()) {
            throw new h.a.a.c.a_2("input file does not exist");
        }
        if (parameters == null) {
            throw new h.a.a.c.a_2("input parameters are null, cannot add file to zip");
        }
        if (parameters.a != ZipEntry.STORED && parameters.a != ZipEntry.DEFLATED) {
            throw new h.a.a.c.a_2("unsupported compression type");
        }
        String name = source.isDirectory() ? source.getName() + "/" : source.getName();
        File parent = file.getAbsoluteFile().getParentFile();
        File temp = null;
        try {
            temp = File.createTempFile(file.getName(), ".tmp", parent);
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(temp))) {
                if (file.exists()) {
                    try (ZipFile old = new ZipFile(file)) {
                        if (old.getComment() != null) {
                            out.setComment(old.getComment());
                        }
                        Enumeration<? extends ZipEntry> entries = old.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            if (entry.getName().equals(name)) {
                                continue;
                            }
                            ZipEntry copy = new ZipEntry(entry);
                            if (copy.getMethod() == ZipEntry.DEFLATED) {
                                // recompressed, so the old compressed size no longer holds
                                copy.setCompressedSize(-1);
                            }
                            out.putNextEntry(copy);
                            try (InputStream in = old.getInputStream(entry)) {
                                in.transferTo(out);
                            }
                            out.closeEntry();
                        }
                    }
                }
                ZipEntry entry = new ZipEntry(name);
                entry.setTime(source.lastModified());
                if (parameters.a == ZipEntry.STORED) {
                    entry.setMethod(ZipEntry.STORED);
                    long size = 0;
                    CRC32 crc = new CRC32();
                    if (source.isFile()) {
                        size = source.length();
                        try (InputStream in = new FileInputStream(source)) {
                            byte[] buffer = new byte[8192];
                            for (int read; (read = in.read(buffer)) != -1; ) {
                                crc.update(buffer, 0, read);
                            }
                        }
                    }
                    entry.setSize(size);
                    entry.setCompressedSize(size);
                    entry.setCrc(crc.getValue());
                } else {
                    entry.setMethod(ZipEntry.DEFLATED);
                    out.setLevel(parameters.c);
                }
                out.putNextEntry(entry);
                if (source.isFile()) {
                    try (InputStream in = new FileInputStream(source)) {
                        in.transferTo(out);
                    }
                }
                out.closeEntry();
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            if (temp != null) {
                temp.delete();
            }
            throw new h.a.a.c.a_2(ex);
        }
        a();
    }

    /** A time in milliseconds in DOS date/time layout (local time, two-second steps, from 1980). */
    private static int dosTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time == -1 ? 0 : time);
        int year = cal.get(Calendar.YEAR);
        if (year < 1980) {
            return (1 << 21) | (1 << 16);
        }
        return (year - 1980) << 25 | (cal.get(Calendar.MONTH) + 1) << 21 | cal.get(Calendar.DATE) << 16
                | cal.get(Calendar.HOUR_OF_DAY) << 11 | cal.get(Calendar.MINUTE) << 5 | cal.get(Calendar.SECOND) >> 1;
    }
}
