/*
 * Holds a single pick as a 1-based index into options, which leaves value 0 free to mean none;
 * getValue turns the index into the option's value.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * A field answered by picking one of its options: value 0 is none picked, n the n-th option.
 */
public abstract class OptionsFieldModel extends FieldModel<Integer> {
    public List<Option> options;

    protected OptionsFieldModel(JSONObject json) {
        super(json);
        this.options = Option.read(json);
        this.value = 0;
    }

    protected OptionsFieldModel(Parcel in) {
        super(in);
        this.value = in.readInt();
        this.options = Option.read(in);
    }

    /** The picked option's value in a JSON array, empty when none is picked. */
    @Override
    public Object getValue() {
        JSONArray result = new JSONArray();
        if (value > 0) {
            // Example: options a, b, c with value 2 give options.get(1), so the result is ["b"].
            result.put(options.get(value - 1).value);
        }
        // The array is never null, so FormFragment sends this field even when nothing is picked.
        return result;
    }

    @Override
    public boolean isValid() {
        return !required || value > 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(value);
        Option.write(dest, options);
    }
}
