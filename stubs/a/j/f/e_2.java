// Stand-in for Gson's Gson (obfuscated name a.j.f.e_2): hands on to com.google.gson.Gson; the a.j.f tree nodes are written and read through Gson's own JsonElement adapter.
package a.j.f;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public class e_2 {
    private final Gson gson;

    public e_2() {
        final TypeAdapter<JsonElement> elements = new Gson().getAdapter(JsonElement.class);
        gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(o.class, new TypeAdapter<o>() {
                    @Override
                    public void write(JsonWriter out, o value) throws IOException {
                        elements.write(out, value == null ? JsonNull.INSTANCE : value.toGson());
                    }

                    @Override
                    public o read(JsonReader in) throws IOException {
                        return o.fromGson(elements.read(in));
                    }
                })
                .create();
    }

    /** toJson */
    public String a(Object src) {
        return gson.toJson(src);
    }

    /** fromJson */
    public <T> T a(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
