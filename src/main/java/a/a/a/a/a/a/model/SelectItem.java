/*
 * Single-choice field built on the options model, adding a default entry and a placeholder label.
 * Its integer value indexes a list in which 0 is the default entry and 1 through n map to the
 * options. getValue wraps the chosen string in a one-element JSON array.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.OptionsFieldModel;

/**
 * Class representing select form item.
 */
public class SelectItem extends OptionsFieldModel
{
	public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>()
	{
		public SelectItem createFromParcel(Parcel in)
		{
			return new SelectItem(in);
		}


		public SelectItem[] newArray(int size)
		{
			return new SelectItem[size];
		}
	};

	public String defaultValue;

	public String emptyValue;


	private SelectItem(Parcel in)
	{
		super(in);
		this.defaultValue = in.readString();
		this.emptyValue = in.readString();
	}


	public SelectItem(JSONObject jsonObj) throws JSONException
	{
		super(jsonObj);
		if (jsonObj.has("default")) {
			defaultValue = jsonObj.getString("default");
		}

		if (jsonObj.has("empty")) {
			emptyValue = jsonObj.getString("empty");
		}
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		dest.writeString(this.defaultValue);
		dest.writeString(this.emptyValue);
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public Object getValue()
	{
		ArrayList<String> result = new ArrayList<>();
		// index 0 stands for the default entry, the options follow from 1
		if (value == 0) {
			result.add(this.defaultValue);
			return new JSONArray(result);
		}

		// With value 2, options.get(1).value is reported, which is the second option.
		result.add(options.get(value - 1).value);
		return new JSONArray(result);
	}


	public String getDisplayLabel()
	{
		// The JSON "empty" label is used when present; otherwise the fixed text "Select" is shown.
		if (emptyValue != null) {
			return emptyValue;
		}
		return "Select";
	}
}
