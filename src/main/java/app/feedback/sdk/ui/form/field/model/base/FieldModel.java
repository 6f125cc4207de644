/*
 * Base for all field models: builds the common part from a field's JSON or from a Parcel, and
 * writes that part back. Subclasses parcel their value after the base fields: they read it in the
 * parcel constructor after super(in) and write it in writeToParcel after super, in matching order.
 */
package app.feedback.sdk.ui.form.field.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.meta.type.FieldType;
import app.form.model.Theme;

/**
 * A field of a form page, read from the form's JSON: its id ("name"), title, whether it must be
 * answered, its kind and the answer it holds (value), dirty once the user changed it.
 */
public abstract class FieldModel<T> implements Parcelable {
    public String id;
    public String title;
    public boolean required;
    public FieldType type;
    public T value;
    public boolean dirty;
    public Theme theme = new Theme();

    protected FieldModel(JSONObject json) {
        // optString and optBoolean give an empty string and false for missing keys, so a field
        // without a name has an empty id and is never sent.
        this.id = json.optString("name");
        this.title = json.optString("title");
        this.required = json.optBoolean("required");
        this.type = FieldType.from(json.optString("type"));
    }

    /**
     * value and theme are not read here: subclasses read value, and theme starts as a new Theme.
     */
    protected FieldModel(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.required = in.readByte() != 0;
        this.type = FieldType.values()[in.readInt()];
        this.dirty = in.readByte() != 0;
    }

    public FieldType getFieldType() {
        return type;
    }

    /** The answer as it is sent, null for a field that sends none. */
    public Object getValue() {
        return value;
    }

    /** A field that must be answered is valid once it holds an answer. */
    public boolean isValid() {
        // For a String value, both null and an empty string fail a required field; any other value
        // type only needs to be non-null unless a subclass overrides this.
        return !required || (value != null && !"".equals(value));
    }

    public boolean isHtml() {
        return false;
    }

    public void clearValue() {
        this.value = null;
        this.dirty = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeInt(type.ordinal());
        dest.writeByte((byte) (dirty ? 1 : 0));
    }
}
