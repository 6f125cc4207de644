// Stand-in for zip4j's CentralDirectory (obfuscated name h.a.a.e.b_2): the file headers of an archive.
package h.a.a.e;

import java.util.ArrayList;

public class b_2 {
    /** The file headers, in archive order. */
    public ArrayList<e_2> a;

    public b_2() {
    }
}
