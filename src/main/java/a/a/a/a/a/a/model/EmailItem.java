/*
 * Text field model for an email entry with an optional placeholder, built from JSON or a Parcel.
 * Its validity test checks the entered text against Android's email address pattern.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;
import android.util.Patterns;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;

/**
 * Class for email field item.
 */
public class EmailItem extends TextFieldModel
{
	public static final Creator<EmailItem> CREATOR = new Creator<EmailItem>()
	{
		public EmailItem createFromParcel(Parcel in)
		{
			return new EmailItem(in);
		}


		public EmailItem[] newArray(int size)
		{
			return new EmailItem[size];
		}
	};

	public String placeholder;


	private EmailItem(Parcel in)
	{
		super(in);
		this.placeholder = in.readString();
	}


	public EmailItem(JSONObject jsonObj) throws JSONException
	{
		super(jsonObj);
		// A missing "placeholder" key leaves the field null rather than failing.
		if (jsonObj.has("placeholder")) {
			this.placeholder = jsonObj.getString("placeholder");
		}
	}


	@Override
	public boolean isValid()
	{
		// Null and empty values fail before the pattern check.
		return (value != null) &&
				!value.isEmpty() &&
				Patterns.EMAIL_ADDRESS.matcher(value).matches();
	}


	@Override
	public int describeContents()
	{
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		// The placeholder is written after the base state, matching the read order in the private
		// Parcel constructor.
		dest.writeString(this.placeholder);
	}
}
