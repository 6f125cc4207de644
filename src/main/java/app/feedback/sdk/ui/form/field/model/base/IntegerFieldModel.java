/*
 * Holds a chosen number with its scale. The JSON constructor takes count from "scale" and starts
 * with no choice, and setValue records a choice and marks the field dirty.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A field holding a number, -1 while none is chosen; as such, a mood of 1 to "scale" (default 5).
 */
public class IntegerFieldModel extends FieldModel<Integer> {
    public static final Creator<IntegerFieldModel> CREATOR = new Creator<IntegerFieldModel>() {
        public IntegerFieldModel createFromParcel(Parcel in) {
            return new IntegerFieldModel(in);
        }

        public IntegerFieldModel[] newArray(int size) {
            return new IntegerFieldModel[size];
        }
    };

    public int count = 5;

    public IntegerFieldModel(JSONObject json) {
        super(json);
        this.count = json.optInt("scale", 5);
        this.value = -1;
    }

    protected IntegerFieldModel(Parcel in) {
        super(in);
        this.value = in.readInt();
        this.count = in.readInt();
    }

    public void setValue(int value) {
        this.value = value;
        this.dirty = true;
    }

    @Override
    public boolean isValid() {
        // Any value from 0 up counts as an answer; the initial -1 fails a required field.
        return !required || value > -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // value is written before count, the same order in which the parcel constructor reads
        // them.
        dest.writeInt(value);
        dest.writeInt(count);
    }
}
