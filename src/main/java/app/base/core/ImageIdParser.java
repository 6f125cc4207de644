/*
 * Turns a JSON array of image ids into an ordered set of strings. The first bad entry throws, so
 * no partial set is ever returned.
 */
package app.base.core;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * Reads the image ids given to an action: the action's arguments are the ids themselves, e.g.
 * ["id1", "id2"].
 */
public final class ImageIdParser {

    private ImageIdParser() {
    }

    /**
     * Keeps the order of the ids; a repeated id is kept once. Throws IllegalArgumentException
     * when an entry is not a non-empty string.
     */
    public static Set<String> parse(JSONArray args) {
        Set<String> ids = new LinkedHashSet<>();
        for (int i = 0, l = args.length(); i < l; i++) {
            // A JSON null, a number or a nested value is not a String, so it fails the check
            // below. For example, ["a", 3] throws at index 1, and ["a", "a"] gives {"a"}.
            Object id = args.opt(i);
            if (!(id instanceof String) || ((String) id).isEmpty()) {
                throw new IllegalArgumentException("Invalid image id at index " + i + ": " + id);
            }
            ids.add((String) id);
        }
        return ids;
    }
}
