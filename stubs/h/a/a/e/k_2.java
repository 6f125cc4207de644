// Stand-in for zip4j's ZipModel (obfuscated name h.a.a.e.k_2): what was read of an archive.
package h.a.a.e;

public class k_2 {
    /** Path of the archive file. */
    public final String zipFile;
    /** The central directory. */
    public b_2 c;

    public k_2(String zipFile) {
        this.zipFile = zipFile;
    }
}
