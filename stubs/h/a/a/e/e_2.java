// Stand-in for zip4j's FileHeader (obfuscated name h.a.a.e.e_2): one archive entry as read through java.util.zip.
package h.a.a.e;

public class e_2 {
    /** The entry's last-modified time in DOS date/time layout. */
    public int f;
    /** Compressed size in bytes. */
    public long i;
    /** External file attributes; java.util.zip does not expose them, so they stay null. */
    public byte[] n;
    /** The entry name. */
    public String p;
    /** Whether the entry is encrypted; java.util.zip refuses encrypted archives, so a read header is never encrypted. */
    public boolean r;
    /** Zip64 sizes; java.util.zip resolves them into the plain sizes, so this stays null. */
    public j_2 u;

    public e_2() {
    }
}
