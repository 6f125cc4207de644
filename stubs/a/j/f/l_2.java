// Stand-in for Gson's JsonArray (obfuscated name a.j.f.l_2): an ordered list of nodes, turned into a com.google.gson.JsonArray for output.
package a.j.f;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;

public final class l_2 extends o {
    private final List<o> elements = new ArrayList<>();

    public l_2() {
    }

    /** add: appends the element; null is stored as JSON null. */
    public void a(o element) {
        elements.add(element == null ? new o() : element);
    }

    @Override
    JsonElement toGson() {
        JsonArray array = new JsonArray();
        for (o element : elements) {
            array.add(element.toGson());
        }
        return array;
    }
}
