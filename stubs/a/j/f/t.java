// Stand-in for Gson's JsonPrimitive (obfuscated name a.j.f.t): a string, number, boolean or character node, held as a com.google.gson.JsonPrimitive.
package a.j.f;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public final class t extends o {
    private final JsonPrimitive value;

    t(JsonPrimitive value) {
        this.value = value;
    }

    @Override
    JsonElement toGson() {
        return value;
    }
}
