// Stand-in for Jackson's ObjectCodec (obfuscated name a.h.a.b.n): a thin subclass of com.fasterxml.jackson.core.ObjectCodec.
package a.h.a.b;

import com.fasterxml.jackson.core.ObjectCodec;

public abstract class n extends ObjectCodec {
    protected n() {
    }
}
