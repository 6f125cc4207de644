// Stand-in for Gson's JsonObject (obfuscated name a.j.f.r): members in insertion order, turned into a com.google.gson.JsonObject for output.
package a.j.f;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class r extends o {
    /** The members, by name, in the order they were added. */
    public final Map<String, o> a_5 = new LinkedHashMap<>();

    public r() {
    }

    /** add: sets the member; null is stored as JSON null. */
    public void a(String property, o value) {
        a_5.put(property, value == null ? new o() : value);
    }

    /** addProperty for a string value. */
    public void a(String property, String value) {
        a(property, a((Object) value));
    }

    /** The node for a Boolean, Number, String or Character value; null gives JSON null. */
    public o a(Object value) {
        if (value == null) {
            return new o();
        }
        if (value instanceof String) {
            return new t(new JsonPrimitive((String) value));
        }
        if (value instanceof Number) {
            return new t(new JsonPrimitive((Number) value));
        }
        if (value instanceof Boolean) {
            return new t(new JsonPrimitive((Boolean) value));
        }
        if (value instanceof Character) {
            return new t(new JsonPrimitive((Character) value));
        }
        throw new IllegalArgumentException("Unsupported JSON primitive: " + value.getClass().getName());
    }

    /** entrySet: the members as name/node entries. */
    public Set<Map.Entry<String, o>> i() {
        return a_5.entrySet();
    }

    @Override
    JsonElement toGson() {
        JsonObject object = new JsonObject();
        for (Map.Entry<String, o> member : a_5.entrySet()) {
            object.add(member.getKey(), member.getValue().toGson());
        }
        return object;
    }
}
