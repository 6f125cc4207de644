// Stand-in for zip4j's Zip64ExtendedInfo (obfuscated name h.a.a.e.j_2): the 64-bit sizes of an entry.
package h.a.a.e;

public class j_2 {
    /** Compressed size. */
    public long a;
    /** Uncompressed size. */
    public long b;

    public j_2() {
    }
}
