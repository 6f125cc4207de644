// Stand-in for zip4j's ZipParameters (obfuscated name h.a.a.e.l_2): how a file is added to an archive.
package h.a.a.e;

public class l_2 {
    /** Compression method: 8 deflate, 0 store. */
    public int a = 8;
    /** Deflate level, 0-9. */
    public int c = 5;

    public l_2() {
    }
}
