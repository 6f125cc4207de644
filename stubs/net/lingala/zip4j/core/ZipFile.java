// Stand-in for zip4j 1.3's ZipFile (net.lingala.zip4j.core.ZipFile): reads an archive's entries and adds files to it through java.util.zip.
package net.lingala.zip4j.core;

import net.lingala.zip4j.model.CentralDirectory;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipModel;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.exception.ZipException;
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
import java.util.zip.ZipOutputStream;

public class ZipFile {
    private final File file;
    private String password;

    /** The archive as last read, or null until it is read. */
    public ZipModel zipModel;
    /** Whether some entry is encrypted. */
    public boolean isEncrypted;
    /** Progress of the running task. */
    public ProgressMonitor progressMonitor = new ProgressMonitor();
    /** Whether extraction runs in its own thread. */
    public boolean runInThread;

    /** The archive need not exist yet. */
    public ZipFile(String zipFile) throws ZipException {
        if (zipFile == null || zipFile.trim().isEmpty()) {
            throw new ZipException("Input zip file parameter is null or empty");
        }
        this.file = new File(zipFile);
    }

    /** Reads the entries into zipModel. */
    public void readZipInfo() throws ZipException {
        if (!file.exists()) {
            throw new ZipException("zip file does not exist");
        }
        if (!file.canRead()) {
            throw new ZipException("no read access for the input zip file");
        }
        ArrayList<FileHeader> headers = new ArrayList<>();
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                FileHeader header = new FileHeader();
                header.fileName = entry.getName();
                header.compressedSize = entry.getCompressedSize();
                header.lastModFileTime = dosTime(entry.getTime());
                headers.add(header);
            }
        } catch (IOException ex) {
            throw new ZipException(ex);
        }
        CentralDirectory centralDirectory = new CentralDirectory();
        centralDirectory.fileHeaders = headers;
        ZipModel model = new ZipModel(file.getPath());
        model.centralDirectory = centralDirectory;
        // Only the names, compressed sizes and times of the headers are filled in here, whereas
        // zip4j parses every header field from the central directory.
        zipModel = model;
    }

    /** Kept for encrypted entries, which java.util.zip cannot read anyway. */
    public void setPassword(String password) throws ZipException {
        if (password == null) {
            throw new NullPointerException("password");
        }
        if (zipModel == null) {
            readZipInfo();
        }
        // The password is only stored here, whereas zip4j also sets it on each encrypted file
        // header.
        this.password = password;
    }

    /**
     * Adds the file at the top of the archive, replacing an entry of the same name; the archive is
     * created when missing. Compression method 0 stores, 8 deflates at compressionLevel.
     */
    public void addFile(File source, ZipParameters parameters) throws ZipException {
        // runInThread and progressMonitor are not consulted here, while zip4j uses both when
        // adding files.
        if (source == null || !source.exists()) {
            throw new ZipException("input file does not exist");
        }
        if (parameters == null) {
            throw new ZipException("input parameters are null, cannot add file to zip");
        }
        if (parameters.compressionMethod != ZipEntry.STORED && parameters.compressionMethod != ZipEntry.DEFLATED) {
            throw new ZipException("unsupported compression type");
        }
        String name = source.isDirectory() ? source.getName() + "/" : source.getName();
        File parent = file.getAbsoluteFile().getParentFile();
        File temp = null;
        try {
            temp = File.createTempFile(file.getName(), ".tmp", parent);
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(temp))) {
                if (file.exists()) {
                    try (java.util.zip.ZipFile old = new java.util.zip.ZipFile(file)) {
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
                if (parameters.compressionMethod == ZipEntry.STORED) {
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
                    out.setLevel(parameters.compressionLevel);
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
            throw new ZipException(ex);
        }
        readZipInfo();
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
