// Stand-in for zip4j 1.3's FileHeader (net.lingala.zip4j.model.FileHeader): one archive entry as read through java.util.zip.
package net.lingala.zip4j.model;

public class FileHeader {
    /** The entry's last-modified time in DOS date/time layout. */
    public int lastModFileTime;
    public long compressedSize;
    /** External file attributes; java.util.zip does not expose them, so they stay null. */
    public byte[] externalFileAttr;
    public String fileName;
    /** Whether the entry is encrypted; java.util.zip refuses encrypted archives, so a read header is never encrypted. */
    public boolean isEncrypted;
    /** Zip64 sizes; java.util.zip resolves them into the plain sizes, so this stays null. */
    public Zip64ExtendedInfo zip64ExtendedInfo;

    public FileHeader() {
    }
}
