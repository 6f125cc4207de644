/*
 * Form field model built from a JSON element or restored from a Parcel. It adds a dialog title and
 * a cancel label to the base text field state, and it reports no value of its own.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;

public class DialogItem extends TextFieldModel
{
	public static final Creator<DialogItem> CREATOR = new Creator<DialogItem>()
	{
		@Override
		public DialogItem createFromParcel(Parcel source)
		{
			return new DialogItem(source);
		}


		@Override
		public DialogItem[] newArray(int size)
		{
			return new DialogItem[size];
		}
	};

	public String title;

	public String cancelText;


	private DialogItem(Parcel in)
	{
		super(in);
		this.title = in.readString();
		this.cancelText = in.readString();
	}


	public DialogItem(JSONObject jsonObj) throws JSONException
	{
		super(jsonObj);
		// A missing "title" or "cancel" key leaves that field null rather than raising a
		// JSONException.
		if (jsonObj.has("title")) {
			title = jsonObj.getString("title");
		}

		if (jsonObj.has("cancel")) {
			cancelText = jsonObj.getString("cancel");
		}
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		// Both strings are written after the base state, in the order the Parcel constructor reads
		// them, so adding a field means changing both places.
		dest.writeString(title);
		dest.writeString(cancelText);
	}


	@Override
	public Object getValue()
	{
		return null;
	}
}
