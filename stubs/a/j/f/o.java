// Stand-in for Gson's JsonElement (obfuscated name a.j.f.o): a node of the JSON tree; a plain o is JSON null. Converts to and from com.google.gson.JsonElement, which does the text work.
package a.j.f;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.Map;

public class o {

    o() {
    }

    /** getAsString: the node's value as text, with Gson's rules (objects and nulls throw). */
    public String e() {
        return toGson().getAsString();
    }

    /** This node as a real Gson tree. */
    JsonElement toGson() {
        return JsonNull.INSTANCE;
    }

    /** A real Gson tree as stand-in nodes. */
    static o fromGson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return new o();
        }
        if (element.isJsonObject()) {
            r object = new r();
            for (Map.Entry<String, JsonElement> member : ((JsonObject) element).entrySet()) {
                object.a(member.getKey(), fromGson(member.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            l_2 array = new l_2();
            for (JsonElement item : (JsonArray) element) {
                array.a(fromGson(item));
            }
            return array;
        }
        return new t(element.getAsJsonPrimitive());
    }

    @Override
    public String toString() {
        return toGson().toString();
    }
}
