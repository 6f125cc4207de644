/*
 * Reads a field's options from JSON or from a Parcel and writes them to a Parcel, keeping each
 * option's title and value in list order.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One choice of a field: the title shown and the value sent.
 */
public final class Option {
    public final String title;
    public final String value;

    public Option(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /** The field's "options", each {"title", "value"}. */
    static List<Option> read(JSONObject json) {
        List<Option> options = new ArrayList<>();
        JSONArray array = json.optJSONArray("options");
        // A missing or non-array options entry gives an empty list, and a missing title or value
        // reads as an empty string.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject option = array.optJSONObject(i);
            options.add(new Option(option.optString("title"), option.optString("value")));
        }
        return options;
    }

    static List<Option> read(Parcel in) {
        List<Option> options = new ArrayList<>();
        // Reads the count that write puts first, then that many title and value pairs in the order
        // write puts them; a count of 0 gives an empty list.
        for (int i = in.readInt(); i > 0; i--) {
            options.add(new Option(in.readString(), in.readString()));
        }
        return options;
    }

    static void write(Parcel dest, List<Option> options) {
        dest.writeInt(options.size());
        for (Option option : options) {
            dest.writeString(option.title);
            dest.writeString(option.value);
        }
    }
}
