/*
 * Read-only paragraph field whose text comes from the JSON "text" key. It is rendered as HTML or
 * as plain text according to the html flag. It reports no value and always counts as valid, and
 * clearing only resets the dirty flag, so the paragraph text is kept.
 */
package a.a.a.a.a.a.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import app.feedback.sdk.ui.form.field.model.base.TextFieldModel;

public class HtmlTextItem extends TextFieldModel
{
	public static final Creator<HtmlTextItem> CREATOR = new Creator<HtmlTextItem>()
	{
		public HtmlTextItem createFromParcel(Parcel in)
		{
			return new HtmlTextItem(in);
		}


		public HtmlTextItem[] newArray(int size)
		{
			return new HtmlTextItem[size];
		}
	};

	// A paragraph is HTML unless the form's "html" flag says false.
	public boolean html = true;


	private HtmlTextItem(Parcel in)
	{
		super(in);
		this.html = in.readByte() != 0;
	}


	public HtmlTextItem(JSONObject jsonObj) throws JSONException
	{
		super(jsonObj);
		if (jsonObj.has("html")) {
			html = jsonObj.getBoolean("html");
		}

		// optString gives an empty string when "text" is absent, so a missing key does not raise a
		// JSONException here.
		value = jsonObj.optString("text");
	}


	@Override
	public Object getValue()
	{
		return null;
	}


	@Override
	public boolean isValid()
	{
		return true;
	}


	@Override
	public boolean isHtml()
	{
		return html;
	}


	@Override
	public void clearValue()
	{
		this.dirty = false;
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
		// The flag is stored as one byte, 1 for true and 0 for false. The Parcel constructor reads
		// it back by comparing the byte against 0.
		dest.writeByte(html ? (byte) 1 : 0);
	}
}
