// Stand-in for Logback's FileSize (obfuscated name e.a.a.b.y.h_2): a size in bytes; b parses "1MB" into amount and unit.
package e.a.a.b.y;

import java.util.regex.Pattern;

public class h_2 {

    /** group(1) = the amount, group(2) = the unit ("", kb, mb or gb, any case). */
    public static final Pattern b = Pattern.compile("([0-9]+)\\s*([kmg]b|)", Pattern.CASE_INSENSITIVE);

    private final long size;

    public h_2(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }
}
