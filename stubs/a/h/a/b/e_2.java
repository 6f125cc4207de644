// Stand-in for Jackson's JsonFactory (obfuscated name a.h.a.b.e_2): a thin subclass of com.fasterxml.jackson.core.JsonFactory.
package a.h.a.b;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import java.io.IOException;

public class e_2 extends JsonFactory {

    /** codec may be null; an ObjectMapper built on this factory then sets itself. */
    public e_2(n codec) {
        super(codec);
    }

    /** createParser for JSON text */
    public JsonParser a(String content) throws IOException {
        return createParser(content);
    }
}
