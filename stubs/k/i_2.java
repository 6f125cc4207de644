// Stand-in for okio's ByteString (obfuscated name k.i_2): wraps okio.ByteString; f() is its size.
package k;

import okio.ByteString;

public final class i_2 {
    final ByteString a;

    public i_2(ByteString bytes) {
        a = bytes;
    }

    public int f() {
        return a.size();
    }
}
